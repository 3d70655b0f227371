/*
 * Decides whether the game's files on shared storage are present and, for selected files, have the
 * byte size the server expects. loadExpectedSizes fetches a size list asynchronously; on success
 * it stores the sizes in expectedSizes and sets checkingFiles from the server's flag. Until then,
 * checkFiles does no checking and reports success. Otherwise, checkFiles reads the client name
 * from the SAMP settings.ini and skips all checks if a checked accept-list entry has that name. If
 * not, it walks the entries table filtered by the version from setVersion, builds each path, and
 * fails on the first missing file or size mismatch.
 */
package app.data;

import java.io.File;
import java.io.IOException;

import org.ini4j.Wini;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import ru.bravovex.crimemobile.App;

public class GameFileVerifier {
    /**
     * Off by default, so checkFiles passes everything until loadExpectedSizes succeeds with a
     * server flag of true; being public, it can also be set directly.
     */
    public boolean checkingFiles = false;
    /**
     * Selected variant; checkFiles skips any entry whose variant is neither -1 nor this value. It
     * starts at 0, which matches the plain "dat" texture entries.
     */
    private int version = 0;
    /**
     * Expected byte sizes from the server, indexed by entry position minus four. Slots 0 to 54 are
     * filled by loadExpectedSizes and the rest stay zero.
     */
    public int[] expectedSizes = new int[100];

    /**
     * Single shared instance, so the flag, version and sizes set through one caller are seen by
     * all.
     */
    static final GameFileVerifier INSTANCE = new GameFileVerifier();

    public static GameFileVerifier getInstance() {
        return INSTANCE;
    }
    /**
     * Returns the "name" key of the [client] section of settings.ini. It returns an empty string
     * when the file is absent or reading throws. After the read, the Wini object is stored back to
     * the same file.
     */
    private String readClientName(){
        String name = "";
        if (new File("/storage/emulated/0/CrimeRp/SAMP/settings.ini").exists())
            try {
                Wini Settings = new Wini(new File("/storage/emulated/0/CrimeRp/SAMP/settings.ini"));
                name = Settings.get("client", "name");
                Settings.store();
            }catch (IOException e){
                e.printStackTrace();
            }
        return name;
    }

    /**
     * Returns true when checking is off, when the client name is approved, or when every
     * applicable entry passes. Returns false at the first missing file or wrong size, after
     * printing which entry failed.
     */
    public boolean checkFiles(){
        if (checkingFiles){
            String serverName = readClientName();
            // The bypass needs both a matching name and the checked flag; an unchecked entry with
            // the right name still leads to the file checks.
            for (int i = 0; i < App.getInstance().acceptListRepository.acceptList.size(); i++){
                if (App.getInstance().acceptListRepository.acceptList.get(i).name.equals(serverName) && App.getInstance().acceptListRepository.acceptList.get(i).checked)
                    return true;
            }
            for (int z = 0; z < entries.length; z++) {
                // Entries marked -1 apply to every version, and the others only to the matching
                // one. For example, with version 2 the texdb/cars entries with variants 1, 3 and 0
                // are skipped, so only cars.pvr.dat is checked among them. cars.img, whose variant
                // is -1, is still checked.
                if (entries[z].variant != -1 && entries[z].variant != getVersion())
                    continue;
                File fileCheck;
                // Entry 0 names a directory directly under the storage root rather than under
                // CrimeRp, and its name is used without an extension.
                if (z < 1)
                    fileCheck = new File("/storage/emulated/0/"+ entries[z].name);
                else if (entries[z].extension.length()>0){
                    // A subfolder adds an extra path level. Entry 14 gives
                    // /storage/emulated/0/CrimeRp/texdb/cars/cars.dxt.dat, while entry 18, with an
                    // empty subfolder, gives /storage/emulated/0/CrimeRp/texdb/cars.img.
                    if (entries[z].subFolder.length() > 2)
                        fileCheck = new File("/storage/emulated/0/CrimeRp/"+ entries[z].folder +"/"+ entries[z].subFolder +"/"
                                + entries[z].name + "." + entries[z].extension);
                    else
                        fileCheck = new File("/storage/emulated/0/CrimeRp/"+ entries[z].folder +"/"
                                + entries[z].name + "." + entries[z].extension);
                }
                else fileCheck = new File("/storage/emulated/0/CrimeRp/"+ entries[z].folder +"/"+ entries[z].name);

                if (!fileCheck.exists()){
                    System.out.println("File not find " + entries[z].name);
                    return false;
                }

                // Only entries flagged checkLength are compared. The first four entries all have
                // it false, so z - 4 is never negative here. Entry 4 (melee.dat) compares against
                // expectedSizes[0], and the last entry, 58 (surfinfo.dat), against
                // expectedSizes[54].
                if (entries[z].checkLength){
                    // The file length is a long; it is converted through its decimal string to an
                    // int for the comparison.
                    int size = Integer.parseInt(String.valueOf(fileCheck.length()));
                    // expectedSizes starts at the fifth entry
                    if (expectedSizes[z - 4] != size){
                        System.out.println("File not concrete length " + entries[z].name + " ("+(z-4)+")");
                        return false;
                    }
                }
            }
        }
        return true;
    }
    public int getVersion() {
        return version;
    }
    /**
     * Should be set before checkFiles runs, since the variant filter reads it on every entry.
     */
    public void setVersion(Integer val){
        version=val;
    }

    /**
     * Requests the server's size list. On a successful response with a body, it copies 55 sizes
     * into expectedSizes in entry order and then sets checkingFiles. Failures are ignored, leaving
     * the sizes and the flag as they were. Because the call is asynchronous, a checkFiles call
     * made before the reply still sees the old state.
     */
    public void loadExpectedSizes(){
        ApiClient.getInstance().getApi().getGameFiles().enqueue(new Callback<GameFilesInfo>(){
            @Override
            public void onFailure(Call<GameFilesInfo> call, Throwable t) {
            }
            @Override
            public void onResponse(Call<GameFilesInfo> call, Response<GameFilesInfo> response) {
                if (response.isSuccessful())
                    if (response.body() != null){
                        // Slot order must follow the entries table from index 4 onward, because
                        // checkFiles reads expectedSizes[z - 4]. Inserting a row into the table
                        // means shifting these assignments to match.
                        expectedSizes[0] = response.body().sizeMelee;
                        expectedSizes[1] = response.body().sizeWater;
                        expectedSizes[2] = response.body().sizeWater1;
                        expectedSizes[3] = response.body().sizeHandling;
                        expectedSizes[4] = response.body().sizePeds;
                        expectedSizes[5] = response.body().sizeSettings;
                        expectedSizes[6] = response.body().sizeAudiosettings;
                        expectedSizes[7] = response.body().sizeVehicles;
                        expectedSizes[8] = response.body().sizeWeapon;
                        expectedSizes[9] = response.body().pedIfp;
                        expectedSizes[10] = response.body().sizeCarsDxt;
                        expectedSizes[11] = response.body().sizeCarsPvr;
                        expectedSizes[12] = response.body().sizeCarsEtc;
                        expectedSizes[13] = response.body().sizeCars;
                        expectedSizes[14] = response.body().sizeCarsImg;
                        expectedSizes[15] = response.body().sizeGtaintDxt;
                        expectedSizes[16] = response.body().sizeGtaintPvr;
                        expectedSizes[17] = response.body().sizeGtaintEtc;
                        expectedSizes[18] = response.body().sizeGtaint;
                        expectedSizes[19] = response.body().sizeGtaintImg;
                        expectedSizes[20] = response.body().sizeGta3Dxt;
                        expectedSizes[21] = response.body().sizeGta3Pvr;
                        expectedSizes[22] = response.body().sizeGta3Etc;
                        expectedSizes[23] = response.body().sizeGta3;
                        expectedSizes[24] = response.body().sizeGta3Img;
                        expectedSizes[25] = response.body().sizeGuiDxt;
                        expectedSizes[26] = response.body().sizeGuiPvr;
                        expectedSizes[27] = response.body().sizeGuiEtc;
                        expectedSizes[28] = response.body().sizeGui;
                        expectedSizes[29] = response.body().sizeSampDxt;
                        expectedSizes[30] = response.body().sizeSampPvr;
                        expectedSizes[31] = response.body().sizeSampEtc;
                        expectedSizes[32] = response.body().sizeSamp;
                        expectedSizes[33] = response.body().sizeSampImg;
                        expectedSizes[34] = response.body().sizeSampCol;
                        expectedSizes[35] = response.body().sizeTxdDxt;
                        expectedSizes[36] = response.body().sizeTxdPvr;
                        expectedSizes[37] = response.body().sizeTxdEtc;
                        expectedSizes[38] = response.body().sizeTxd;
                        expectedSizes[39] = response.body().sizeSkinsDxt;
                        expectedSizes[40] = response.body().sizeSkinsPvr;
                        expectedSizes[41] = response.body().sizeSkinsEtc;
                        expectedSizes[42] = response.body().sizeSkins;
                        expectedSizes[43] = response.body().sizeSkinsImg;
                        expectedSizes[44] = response.body().playerImg;
                        expectedSizes[45] = response.body().sizeMenuDxt;
                        expectedSizes[46] = response.body().sizeMenuPvr;
                        expectedSizes[47] = response.body().sizeMenuEtc;
                        expectedSizes[48] = response.body().sizeMobileDxt;
                        expectedSizes[49] = response.body().sizeMobilePvr;
                        expectedSizes[50] = response.body().sizeMobileEtc;
                        expectedSizes[51] = response.body().sizePlayerDxt;
                        expectedSizes[52] = response.body().sizePlayerPvr;
                        expectedSizes[53] = response.body().sizePlayerEtc;
                        expectedSizes[54] = response.body().sizeSurfinfo;
                        // Set after all sizes are stored, so checking turns on only once the sizes
                        // it compares against are in place.
                        checkingFiles = response.body().isCheckingFiles();
                        System.out.println("loadFileSucess");
                    }
            }
        });
    }
    /**
     * One row of the file table. It holds the file's location (folder, optional subFolder, name,
     * optional extension) and whether its size is checked. It also holds an associated archive
     * name and the variant it belongs to, where -1 means all variants.
     */
    public static class FileEntry {
        public final boolean checkLength;
        public final String name;
        public final String folder;
        public final String subFolder;
        public final String extension;
        public final String archiveName;
        public final int variant;
        public FileEntry(boolean checkLength, String folder, String subFolder, String name, String extension, String archiveName, int variant) {
            this.checkLength = checkLength;
            this.folder = folder;
            this.subFolder = subFolder;
            this.name = name;
            this.extension = extension;
            this.archiveName = archiveName;
            this.variant = variant;
        }
    }
    /**
     * Order matters: index 0 is handled as a root-level directory, and from index 4 each position
     * maps to expectedSizes[index - 4]. Rows with checkLength false, such as settings.ini and the
     * samp and txd textures, must still exist but have no size compared.
     */
    public final FileEntry[] entries = {
            new FileEntry(false, "",   "",      "CrimeRp",  "",         "CrimeRp.7z",  -1),
            new FileEntry(false, "",   "",      "gta_sa",   "set",          "CrimeRp.7z",       -1),
            new FileEntry(false, "models", "",  "effects",  "fxp",         "CrimeRp.7z",  -1),
            new FileEntry(false, "", "", "GTASAMP10", "b", "CrimeRp.7z", -1),
            new FileEntry(true,  "data",    "",       "melee",    "dat", "melee.7z", -1),
            new FileEntry(true,  "data",    "",       "water",    "dat", "water.7z", -1),
            new FileEntry(true,  "data",    "",       "water1",    "dat", "water1.7z", -1),
            new FileEntry(true,  "SAMP",    "",     "handling",    "cfg",      "handling.7z",  -1),
            new FileEntry(true,  "SAMP",    "",     "peds",        "ide",      "peds.7z",      -1),
            new FileEntry(false, "SAMP",    "",     "settings",    "ini",      "settings.7z",  -1),
            new FileEntry(true,  "SAMP",    "",     "vehicleAudioSettings",        "cfg",      "vehicleAudioSettings.7z", -1),
            new FileEntry(true,  "SAMP",    "",     "vehicles",    "ide",      "vehicles.7z",  -1),
            new FileEntry(true, "data", "", "weapon", "dat", "weapon.7z", -1),
            new FileEntry(true, "anim", "", "ped", "ifp", "ped.7z", -1),
            new FileEntry(true,  "texdb",   "cars",      "cars",     "dxt.dat",  "cars_dxt.7z",  1),
            new FileEntry(true,  "texdb",   "cars",      "cars",     "pvr.dat",  "cars_pvr.7z",  2),
            new FileEntry(true,  "texdb",   "cars",      "cars",     "etc.dat",  "cars_etc.7z",  3),
            new FileEntry(true,  "texdb",   "cars",      "cars",     "dat",      "cars.7z",      0),
            new FileEntry(true,  "texdb", "", "cars", "img", "cars_img.7z", -1),
            new FileEntry(true,  "texdb",   "gta_int",      "gta_int",     "dxt.dat",  "gta_int_dxt.7z",  1),
            new FileEntry(true,  "texdb",   "gta_int",      "gta_int",     "pvr.dat",  "gta_int_pvr.7z",  2),
            new FileEntry(true,  "texdb",   "gta_int",      "gta_int",     "etc.dat",  "gta_int_etc.7z",  3),
            new FileEntry(true,  "texdb",   "gta_int",      "gta_int",     "dat",      "gta_int.7z",      0),
            new FileEntry(true,  "texdb", "", "gta_int", "img", "gta_int_img.7z", -1),
            new FileEntry(true,  "texdb",   "gta3",      "gta3",        "dxt.dat",  "gta3_dxt.7z",      1),
            new FileEntry(true,  "texdb",   "gta3",      "gta3",        "pvr.dat",  "gta3_pvr.7z",      2),
            new FileEntry(true,  "texdb",   "gta3",      "gta3",        "etc.dat",  "gta3_etc.7z",      3),
            new FileEntry(true,  "texdb",   "gta3",      "gta3",        "dat",      "gta3.7z",       0),
            new FileEntry(true,  "texdb", "", "gta3", "img", "gta3_img.7z", -1),
            new FileEntry(true,  "texdb",   "gui",    "gui",           "dxt.dat",  "gui_dxt.7z",   1),
            new FileEntry(true,  "texdb",   "gui",    "gui",           "pvr.dat",  "gui_pvr.7z",   2),
            new FileEntry(true,  "texdb",   "gui",    "gui",           "etc.dat",  "gui_etc.7z",   3),
            new FileEntry(true,  "texdb",   "gui",    "gui",           "dat",      "gui.7z",       0),
            new FileEntry(false, "texdb",   "samp",   "samp",          "dxt.dat",  "samp_dxt.7z",  1),
            new FileEntry(false, "texdb",   "samp",   "samp",          "pvr.dat",  "samp_pvr.7z",  2),
            new FileEntry(false, "texdb",   "samp",   "samp",          "etc.dat",  "samp_etc.7z",  3),
            new FileEntry(false, "texdb",   "samp",   "samp",          "dat",      "samp.7z",      0),
            new FileEntry(false, "texdb", "", "samp", "img", "samp_img.7z", -1),
            new FileEntry(false, "texdb", "", "SAMPCOL", "img", "SAMPCOL.7z", -1),
            new FileEntry(false, "texdb",   "txd",   "txd",          "dxt.dat",  "txd_dxt.7z",   1),
            new FileEntry(false, "texdb",   "txd",   "txd",          "pvr.dat",  "txd_pvr.7z",   2),
            new FileEntry(false, "texdb",   "txd",   "txd",          "etc.dat",  "txd_etc.7z",   3),
            new FileEntry(false, "texdb",   "txd",   "txd",          "dat",      "txd.7z",       0),
            new FileEntry(true,  "texdb",   "skins", "skins",        "dxt.dat",  "skins_dxt.7z", 1),
            new FileEntry(true,  "texdb",   "skins", "skins",        "pvr.dat",  "skins_pvr.7z", 2),
            new FileEntry(true,  "texdb",   "skins", "skins",        "etc.dat",  "skins_etc.7z", 3),
            new FileEntry(true,  "texdb",   "skins", "skins",        "dat",      "skins.7z",     0),
            new FileEntry(true, "texdb", "", "skins", "img", "skins_img.7z", -1),
            new FileEntry(true, "texdb", "", "player", "img", "player_img.7z", -1),
            new FileEntry(false, "texdb",   "menu",   "menu",          "dxt.dat",  "menu.7z",      1),
            new FileEntry(false, "texdb",   "menu",   "menu",          "pvr.dat",  "menu.7z",      2),
            new FileEntry(false, "texdb",   "menu",   "menu",          "etc.dat",  "menu.7z",      3),
            new FileEntry(false, "texdb",   "mobile", "mobile",        "dxt.dat",  "mobile.7z",    1),
            new FileEntry(false, "texdb",   "mobile", "mobile",        "pvr.dat",  "mobile.7z",    2),
            new FileEntry(false, "texdb",   "mobile", "mobile",        "etc.dat",  "mobile.7z",    3),
            new FileEntry(false, "texdb",   "player", "player",        "dxt.dat",  "player.7z",    1),
            new FileEntry(false, "texdb",   "player", "player",        "pvr.dat",  "player.7z",    2),
            new FileEntry(false, "texdb",   "player", "player",        "etc.dat",  "player.7z",    3),
            new FileEntry(true,  "data",    "",       "surfinfo",      "dat",      "surfinfo.7z",  -1)
    };
}
