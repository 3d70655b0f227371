/*
 * Holds one track parsed by Gson; the JSON key internalID fills internalId, and the other keys
 * match their fields by name.
 */
package app.audio;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AudioTrack implements Serializable {
    @SerializedName("internalID")
    public int internalId;
    @SerializedName("name")
    public String name;
    @SerializedName("url")
    public String url;
}
