package app.data;

/**
 * A vehicle id and name. The id is a primitive int, so it defaults to 0.
 */
public final class VehicleInfo {
    @o6.c_2("v_id")
    private int id;
    @o6.c_2("v_name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
