/*
 * All three fields are public strings stored as passed.
 */
package app.family;

/**
 * One warehouse log row: who, what and when, as display strings.
 */
public class WarehouseLogItem {
    public String name;
    public String action;
    public String date;

    public WarehouseLogItem(String name, String action, String date) {
        this.name = name;
        this.action = action;
        this.date = date;
    }
}
