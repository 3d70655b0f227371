package app.data;

import ru.bravovex.crimemobile.App;

/**
 * Holds URLs and version codes, filled from the names given in each field's annotation.
 */
public class ServerUrls {
    @o6.c_2("URL_GAME_GRAPHICS")
    private String graphicsUrl;
    @o6.c_2("URL_FORUM")
    private String forumUrl;
    @o6.c_2("URL_DONATE")
    private String donateUrl;
    @o6.c_2("URL_CLIENT")
    private String clientUrl;
    @o6.c_2("URL_GAME_FILES")
    private String gameFilesUrl;
    @o6.c_2("URL_GAME_FILES_PVR")
    private String pvrUrl;
    @o6.c_2("URL_GAME_FILES_DXT")
    private String dxtUrl;
    @o6.c_2("URL_GAME_FILES_ETC")
    private String etcUrl;
    @o6.c_2("URL_GAME_FILES_PROVIDE")
    private String provideUrl;
    @o6.c_2("URL_GAME_FILES_UPD")
    private String updateUrl;
    @o6.c_2("gameFilesVersionCode")
    private Integer gameFilesVersionCode;
    @o6.c_2("clientVersionCode")
    private Integer clientVersionCode;
    @o6.c_2("GAME_NAME")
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

    /**
     * Picks the archive URL for the texture format held in App's counter. A counter of 0, or a
     * value matching none of the formats, falls back to gameFilesUrl. ETC and ETC2 share one URL.
     */
    public final String getGameFilesUrl() {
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
