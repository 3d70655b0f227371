/*
 * Mutable holder for one wallet row; all fields are public and set in the constructor, and
 * WalletAdapter reads state to decide the marker.
 */
package inventoryitems;

/** One row of the inventory's wallet panel, as the engine sends it. */
public class WalletItem {
    /**
     * index is kept on the item but not passed to show.
     */
    public int index, modelId, id, action, extra;
    public float x, y, z, scale;
    public String modelName;
    public boolean state;

    public WalletItem(int index, int modelId, int id, int action, int extra, float x, float y, float z, float scale, String modelName, boolean state) {
        this.index = index;
        this.modelId = modelId;
        this.id = id;
        this.action = action;
        this.extra = extra;
        this.x = x;
        this.y = y;
        this.z = z;
        this.scale = scale;
        this.modelName = modelName;
        this.state = state;
    }
}
