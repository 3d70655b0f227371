/*
 * Gson model for a response holding a single online count under the "online" key.
 */
package app.data;

import com.google.gson.annotations.SerializedName;

public final class OnlineCount {
    @SerializedName("online")
    private Integer online;

    public final Integer getOnline() {
        return online;
    }

}
