/*
 * Gson model for vinyl and neon list entries holding one iURL string.
 */
package app.tuning;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class ImageConfig implements Serializable {

    @SerializedName("iURL") public String iUrl;
}
