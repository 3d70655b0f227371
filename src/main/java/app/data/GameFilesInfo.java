/*
 * Holds the getGameFiles body: many int values under SIZE_* and similar keys, a CheckingFiles flag
 * and a download URL string. Gson fills fields by their exact @SerializedName keys, so a key
 * missing from the JSON leaves its int at 0, the flag false and the URL null. A number outside int
 * range makes Gson reject the whole body, so the Retrofit call fails instead. The class has no
 * logic: callers read the public fields directly or use the two getters.
 */
package app.data;

import com.google.gson.annotations.SerializedName;

public class GameFilesInfo {

    /**
     * Most groups share a prefix, with DXT, ETC and PVR variants plus an unsuffixed key. Several
     * groups also add an IMG key, and SAMP adds COL.
     */
    @SerializedName("SIZE_GUI_DXT")
    public int sizeGuiDxt;
    @SerializedName("SIZE_GUI_ETC")
    public int sizeGuiEtc;
    @SerializedName("SIZE_GUI_PVR")
    public int sizeGuiPvr;
    @SerializedName("SIZE_GUI")
    public int sizeGui;

    @SerializedName("SIZE_SAMP_DXT")
    public int sizeSampDxt;
    @SerializedName("SIZE_SAMP_ETC")
    public int sizeSampEtc;
    @SerializedName("SIZE_SAMP_PVR")
    public int sizeSampPvr;
    @SerializedName("SIZE_SAMP")
    public int sizeSamp;
    @SerializedName("SIZE_SAMP_IMG")
    public int sizeSampImg;
    @SerializedName("SIZE_SAMP_COL")
    public int sizeSampCol;

    @SerializedName("SIZE_TXD_DXT")
    public int sizeTxdDxt;
    @SerializedName("SIZE_TXD_ETC")
    public int sizeTxdEtc;
    @SerializedName("SIZE_TXD_PVR")
    public int sizeTxdPvr;
    @SerializedName("SIZE_TXD")
    public int sizeTxd;

    @SerializedName("SIZE_SKINS_DXT")
    public int sizeSkinsDxt;
    @SerializedName("SIZE_SKINS_ETC")
    public int sizeSkinsEtc;
    @SerializedName("SIZE_SKINS_PVR")
    public int sizeSkinsPvr;
    @SerializedName("SIZE_SKINS")
    public int sizeSkins;
    @SerializedName("SIZE_SKINS_IMG")
    public int sizeSkinsImg;

    /**
     * PLAYER_IMG and PED_IFP stand alone, with no format variants.
     */
    @SerializedName("PLAYER_IMG")
    public int playerImg;

    @SerializedName("SIZE_MENU_DXT")
    public int sizeMenuDxt;
    @SerializedName("SIZE_MENU_ETC")
    public int sizeMenuEtc;
    @SerializedName("SIZE_MENU_PVR")
    public int sizeMenuPvr;

    @SerializedName("SIZE_MOBILE_DXT")
    public int sizeMobileDxt;
    @SerializedName("SIZE_MOBILE_ETC")
    public int sizeMobileEtc;
    @SerializedName("SIZE_MOBILE_PVR")
    public int sizeMobilePvr;

    @SerializedName("SIZE_PLAYER_DXT")
    public int sizePlayerDxt;
    /**
     * Keys in this block are interleaved rather than grouped. Before adding a key, check the whole
     * class for the same name, because Gson refuses a class in which two fields declare one
     * serialized name.
     */
    @SerializedName("SIZE_MELEE")
    public int sizeMelee;
    @SerializedName("SIZE_PLAYER_ETC")
    public int sizePlayerEtc;
    @SerializedName("SIZE_WATER")
    public int sizeWater;
    @SerializedName("SIZE_PLAYER_PVR")
    public int sizePlayerPvr;
    @SerializedName("SIZE_WATER1")
    public int sizeWater1;
    @SerializedName("SIZE_SURFINFO")
    public int sizeSurfinfo;
    @SerializedName("SIZE_HANDLING")
    public int sizeHandling;
    @SerializedName("SIZE_ANIMGRP")
    public int sizeAnimgrp;
    @SerializedName("SIZE_PEDS")
    public int sizePeds;
    @SerializedName("SIZE_CR14_IDE")
    public int sizeCr14Ide;
    @SerializedName("SIZE_SETTINGS")
    public int sizeSettings;
    @SerializedName("SIZE_AUDIOSETTINGS")
    public int sizeAudiosettings;

    @SerializedName("SIZE_VEHICLES")
    public int sizeVehicles;
    @SerializedName("SIZE_WEAPON")
    public int sizeWeapon;

    @SerializedName("PED_IFP")
    public int pedIfp;

    @SerializedName("SIZE_CARS_DXT")
    public int sizeCarsDxt;
    @SerializedName("SIZE_CARS_ETC")
    public int sizeCarsEtc;
    @SerializedName("SIZE_CARS_PVR")
    public int sizeCarsPvr;
    @SerializedName("SIZE_CARS")
    public int sizeCars;
    @SerializedName("SIZE_CARS_IMG")
    public int sizeCarsImg;

    @SerializedName("SIZE_GTAINT_DXT")
    public int sizeGtaintDxt;
    @SerializedName("SIZE_GTAINT_ETC")
    public int sizeGtaintEtc;
    @SerializedName("SIZE_GTAINT_PVR")
    public int sizeGtaintPvr;
    @SerializedName("SIZE_GTAINT")
    public int sizeGtaint;
    @SerializedName("SIZE_GTAINT_IMG")
    public int sizeGtaintImg;

    @SerializedName("SIZE_GTA3_DXT")
    public int sizeGta3Dxt;
    @SerializedName("SIZE_GTA3_ETC")
    public int sizeGta3Etc;
    @SerializedName("SIZE_GTA3_PVR")
    public int sizeGta3Pvr;
    @SerializedName("SIZE_GTA3")
    public int sizeGta3;
    @SerializedName("SIZE_GTA3_IMG")
    public int sizeGta3Img;

    @SerializedName("CheckingFiles")
    public boolean checkingFiles;

    /**
     * Returns the raw public field, so it reflects any direct assignment made after parsing.
     */
    public boolean isCheckingFiles() {
        return checkingFiles;
    }

    /**
     * Private with only a getter, unlike the int fields, so callers can read the parsed address
     * but not replace it.
     */
    @SerializedName("URL_DOWNLOAD_APK")
    private String urlDownloadApk;

    public final String getUrlDownloadApk() {
        return urlDownloadApk;
    }
}
