/*
 * Gson model of a vehicle, mapping "v_id" to an int id and "v_name" to its name.
 */
package app.data;

import com.google.gson.annotations.SerializedName;

public final class VehicleInfo {
    @SerializedName("v_id")
    private int id;
    @SerializedName("v_name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
