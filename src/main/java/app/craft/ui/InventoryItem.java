/*
 * Plain data for one inventory row. It holds display fields plus the model id, variant, offsets
 * and scale that InventoryAdapter passes unchanged to the snapshot request. A modelId of -1 makes
 * the adapter draw iconResId as a static drawable instead.
 */
package app.craft.ui;

public class InventoryItem {
    public int modelId;
    public int iconResId;
    public String title;

    /**
     * Passed straight to Color.parseColor by the adapter, so it must be a parseable color string.
     */
    public String colorHex;

    public int id;

    public int variant;

    public float offsetX;

    public float offsetY;

    public float offsetZ;

    public float scale;

    public InventoryItem(int modelId, int iconResId, String title, String colorHex, int id, int variant, float offsetX, float offsetY, float offsetZ, float scale) {
        this.modelId = modelId;
        this.iconResId = iconResId;
        this.title = title;
        this.colorHex = colorHex;
        this.id = id;
        this.variant = variant;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
        this.scale = scale;
    }
}
