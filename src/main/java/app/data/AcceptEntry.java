/*
 * Gson model for one accept_list.json row: a name and a check flag.
 */
package app.data;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class AcceptEntry implements Serializable {
    @SerializedName("name")
    public String name;
    @SerializedName("check")
    public boolean checked;
}
