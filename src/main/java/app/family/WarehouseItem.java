/*
 * Holds the single name string that WarehouseAdapter shows in one row.
 */
package app.family;

public class WarehouseItem {
    public String name;

    public WarehouseItem(String _name) {
        this.name = _name;
    }
}
