/*
 * Holds the same ten fields as ShopItem, in the same constructor order, so each value can be
 * copied across one for one.
 */
package app.family;

public class ShopItemData {
    /**
     * In ShopItem, the same field selects a static image when it is -1 and a rendered snapshot for
     * any other value.
     */
    public int itemId;
    public int imageResId;
    public String title;
    public String priceText;
    public int slot;
    public int variant;
    public float offsetX;
    public float offsetY;
    public float scale;
    public float rotation;

    public ShopItemData(int itemId,int imageResId, String title, String  priceText,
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
