/*
 * Mutable holder for one accessory row; every field is public and set in the constructor.
 */
package inventoryitems;

/** One row of the inventory's accessories panel, as the engine sends it. */
public class AccessoryItem {
    /**
     * index is kept on the item but not passed to SlotAdapter.show by AccessoryAdapter.
     */
    public int index, modelId, ped, slotId, itemId;
    public float rotX, rotY, rotZ, camZoom;
    public String name;
    public boolean equipped;

    public AccessoryItem(int index, int modelId, int ped, int slotId, int itemId, float rotX, float rotY, float rotZ, float camZoom, String name, boolean equipped) {
        this.index = index;
        this.modelId = modelId;
        this.ped = ped;
        this.slotId = slotId;
        this.itemId = itemId;
        this.rotX = rotX;
        this.rotY = rotY;
        this.rotZ = rotZ;
        this.camZoom = camZoom;
        this.name = name;
        this.equipped = equipped;
    }
}
