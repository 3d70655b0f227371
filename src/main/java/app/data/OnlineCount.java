package app.data;

/**
 * Holds one online value, which is null when never set.
 */
public final class OnlineCount {
    @o6.c_2("online")
    private Integer online;

    public final Integer getOnline() {
        return online;
    }

}
