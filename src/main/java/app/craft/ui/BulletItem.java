/*
 * Holds a recipe's data as public, mutable fields, each set from the constructor's eleven
 * arguments in the same order. borderColor stays a string and is not turned into a colour int. The
 * three offsets and the scale are floats kept as passed.
 */
package app.craft.ui;

/**
 * Plain data for one recipe of the craft list, stored by position as InventoryItem is. A modelId
 * of -1 means iconResId selects a static drawable instead of a rendered snapshot.
 */
public class BulletItem {
    public int itemId;
    public int variant;
    public int id;
    public String borderColor;
    public String title;
    /**
     * Compared against -1 before anything else: -1 means iconResId is used, and any other value
     * means a rendered snapshot.
     */
    public int modelId;
    public int iconResId;
    public float offsetX;
    public float offsetY;
    public float offsetZ;
    public float scale;

    public BulletItem(int itemId, int variant, int id, String borderColor, String title, int modelId, int iconResId, float offsetX, float offsetY, float offsetZ, float scale) {
        this.itemId = itemId;
        this.variant = variant;
        this.id = id;
        this.borderColor = borderColor;
        this.title = title;
        this.modelId = modelId;
        this.iconResId = iconResId;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
        this.scale = scale;
    }
}
