package app.audio;

import java.io.Serializable;

public class AudioTrack implements Serializable {
    /**
     * The annotation strings are the external key names, so renaming fields keeps them unchanged;
     * note internalID versus internalId.
     */
    @o6.c_2("internalID")
    public int internalId;
    @o6.c_2("name")
    public String name;
    @o6.c_2("url")
    public String url;
}
