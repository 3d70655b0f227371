/*
 * Describes one shop entry. itemId chooses the image source, and the remaining numeric fields are
 * passed to the snapshot request.
 */
package app.family;

public class ShopItem {
    /**
     * A value of -1 shows a static image looked up by imageResId; any other value requests a
     * rendered snapshot.
     */
    public int itemId;
    public int imageResId;
    public String title;
    public String priceText;
    public int slot;
    public int variant;
    /**
     * offsetX, offsetY, scale and rotation are passed unchanged to the snapshot request, together
     * with slot and variant.
     */
    public float offsetX;
    public float offsetY;
    public float scale;
    public float rotation;

    public ShopItem(int itemId, int imageResId, String title, String  priceText,
                    int slot, int variant, float offsetX, float offsetY, float scale, float rotation) {
        this.itemId = itemId;
        this.imageResId = imageResId;
        this.title = title;
        this.priceText = priceText;
        this.slot = slot;
        this.variant = variant;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.scale = scale;
        this.rotation = rotation;
    }
}
