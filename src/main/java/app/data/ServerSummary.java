/*
 * Gson model pairing a server id with its name, read from the "s_id" and "s_name" keys.
 */
package app.data;

import com.google.gson.annotations.SerializedName;

public final class ServerSummary {
    @SerializedName("s_id")
    private Integer id;
    @SerializedName("s_name")
    private String name;

    public final Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
