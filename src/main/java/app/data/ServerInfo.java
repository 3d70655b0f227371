/*
 * Gson model of one server entry, with each field read from the JSON key named in its annotation.
 * It holds the address, display name and color, an online count, four action strings and a
 * test-server flag. Getters are plain reads, setOnline lets the online count be replaced after
 * parsing, and getMaxOnline supplies a fixed capacity.
 */
package app.data;

import com.google.gson.annotations.SerializedName;

public final class ServerInfo {
    @SerializedName("online")
    private Integer online;
    @SerializedName("port")
    private Integer port;
    @SerializedName("ip")
    private String ip;
    @SerializedName("name")
    private String name;
    @SerializedName("color")
    private String color;
    @SerializedName("action")
    private String action;
    @SerializedName("action2")
    private String action2;
    @SerializedName("action3")
    private String action3;
    @SerializedName("action4")
    private String action4;
    /**
     * If the key is absent, this primitive stays false, while the Integer fields stay null.
     */
    @SerializedName("test_server")
    private boolean testServer;

    public final String getAction() {
        return action;
    }

    public final String getAction2() {
        return action2;
    }

    public final String getAction3() {
        return action3;
    }

    public final String getAction4() {
        return action4;
    }

    public final String getColor() {
        return color;
    }

    public final String getIp() {
        return ip;
    }

    public final Integer getOnline() {
        return online;
    }

    public final Integer getPort() {
        return port;
    }

    public final boolean isTestServer() {
        return testServer;
    }

    public String getName(){
        return name;
    }

    // The launcher shows every server's online count against a fixed 1000
    public int getMaxOnline() {
        return 1000;
    }

    /**
     * Overwrites the parsed count, for example with a value fetched separately; the int is boxed
     * into the Integer field.
     */
    public void setOnline(int value){
        online = value;
    }
}
