/*
 * Read-only Gson model: the id and name come from a_id and a_name. The id is an Integer, so it is
 * null when the key is absent.
 */
package app.data;

import com.google.gson.annotations.SerializedName;

public final class AccessoryInfo {

    @SerializedName("a_id")
    private Integer accessoryId;
    @SerializedName("a_name")
    private String accessoryName;

    public final Integer getAccessoryId() {
        return accessoryId;
    }

    public String getAccessoryName() {
        return accessoryName;
    }
}
