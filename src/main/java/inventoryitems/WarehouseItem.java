/*
 * Mutable holder for one warehouse row, with every value public and set in the constructor;
 * WarehouseAdapter reads most of its fields.
 */
package inventoryitems;

/** One row of the inventory's warehouse (store) grid, as the engine sends it. */
public class WarehouseItem {
    /**
     * id is kept on the item but not passed to show.
     */
    public int id, serverId, modelId, amount, max;
    public float rotX, rotY, z, scale;
    public String modelName, additionalName;

    public WarehouseItem(int id, int serverId, int modelId, int amount, int max, float rotX, float rotY, float z, float scale, String modelName, String additionalName) {
        this.id = id;
        this.serverId = serverId;
        this.modelId = modelId;
        this.amount = amount;
        this.max = max;
        this.rotX = rotX;
        this.rotY = rotY;
        this.z = z;
        this.scale = scale;
        this.modelName = modelName;
        this.additionalName = additionalName;
    }
}
