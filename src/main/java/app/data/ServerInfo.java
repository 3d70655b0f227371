package app.data;

/**
 * One server entry. online is the only field with a setter, so it can be refreshed without
 * touching the other fields.
 */
public final class ServerInfo {
    @o6.c_2("online")
    private Integer online;
    @o6.c_2("port")
    private Integer port;
    @o6.c_2("ip")
    private String ip;
    @o6.c_2("name")
    private String name;
    @o6.c_2("color")
    private String color;
    @o6.c_2("action")
    private String action;
    @o6.c_2("action2")
    private String action2;
    @o6.c_2("action3")
    private String action3;
    @o6.c_2("action4")
    private String action4;
    @o6.c_2("test_server")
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

    public void setOnline(int value){
        online = value;
    }
}
