package app.data;

/**
 * Pairs a server id with its name. The id is an Integer and can be null.
 */
public final class ServerSummary {
    @o6.c_2("s_id")
    private Integer id;
    @o6.c_2("s_name")
    private String name;

    public final Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
