/*
 * Gson model of the launcher's links and version codes, with each field filled from the upper-case
 * JSON key in its annotation. Most getters return their field unchanged. getGameFilesUrl instead
 * chooses among four game-file URLs according to the texture type reported by App.getCounter.
 */
package app.data;

import com.google.gson.annotations.SerializedName;

import ru.bravovex.crimemobile.App;

public class ServerUrls {
    @SerializedName("URL_GAME_GRAPHICS")
    private String graphicsUrl;
    @SerializedName("URL_FORUM")
    private String forumUrl;
    @SerializedName("URL_DONATE")
    private String donateUrl;
    @SerializedName("URL_CLIENT")
    private String clientUrl;
    @SerializedName("URL_GAME_FILES")
    private String gameFilesUrl;
    @SerializedName("URL_GAME_FILES_PVR")
    private String pvrUrl;
    @SerializedName("URL_GAME_FILES_DXT")
    private String dxtUrl;
    @SerializedName("URL_GAME_FILES_ETC")
    private String etcUrl;
    @SerializedName("URL_GAME_FILES_PROVIDE")
    private String provideUrl;
    @SerializedName("URL_GAME_FILES_UPD")
    private String updateUrl;
    @SerializedName("gameFilesVersionCode")
    private Integer gameFilesVersionCode;
    @SerializedName("clientVersionCode")
    private Integer clientVersionCode;
    @SerializedName("GAME_NAME")
    private String gameName;


    public final Integer getClientVersionCode() {
        return clientVersionCode;
    }

    public final Integer getGameFilesVersionCode() {
        return gameFilesVersionCode;
    }

    public final String getClientUrl() {
        return clientUrl;
    }

    public final String getDonateUrl() {
        return donateUrl;
    }

    public final String getGameFilesUrl() {
        // A counter of 0 gives the general URL. PVR and DXT each get their own URL, and ETC and
        // ETC2 share the ETC URL. Any other nonzero value also falls through to the general URL.
        if (App.getInstance().getCounter() != 0)
            if (App.getInstance().getCounter() == App.TEXTURE_PVR)
                return pvrUrl;
            else if (App.getInstance().getCounter() == App.TEXTURE_DXT)
                return dxtUrl;
            else if (App.getInstance().getCounter() == App.TEXTURE_ETC || App.getInstance().getCounter() == App.TEXTURE_ETC2)
                return etcUrl;
        return gameFilesUrl;
    }

    public final String getGraphicsUrl() {
        return graphicsUrl;
    }

    public final String getProvideUrl() {
        return provideUrl;
    }

    public final String getUpdateUrl() {
        return updateUrl;
    }

    public final String getForumUrl() {
        return forumUrl;
    }

    public final String getGameName(){
        return gameName;
    }
}
