/*
 * Mutable holder for one slot beside the character; the rotations are stored as ints and the
 * position and scale as floats, all public and set in the constructor.
 */
package inventoryitems;

/** One of the three slots beside the inventory's character, as the engine sends it. */
public class SubItem {
    /**
     * i is kept on the item but not read by SubAdapter.
     */
    public int i, model, rotX, rotY, rotZ;
    public float x, y, z, scale;
    public String modelName;

    public SubItem(int i, int model, int rotX, int rotY, int rotZ, float x, float y, float z, float scale, String modelName) {
        this.i = i;
        this.model = model;
        this.rotX = rotX;
        this.rotY = rotY;
        this.rotZ = rotZ;
        this.x = x;
        this.y = y;
        this.z = z;
        this.scale = scale;
        this.modelName = modelName;
    }
}
