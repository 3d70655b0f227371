/*
 * Gson model for one black_list.json entry holding an aAndroidID string.
 */
package app.data;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo {

    @SerializedName("aAndroidID") public String androidId;
}
