/*
 * Holds one slot of the market stall's shop grid with public, mutable fields set in the
 * constructor.
 */
package items;

/**
 * One slot of the market stall's shop grid. A model of -1 is an empty slot; a displayMode of -1
 * shows the model's bundled picture, any other mode the engine's snapshot.
 */
public class ShopItem {
    public int index, displayMode, model, color1, color2;
    public float rotX, rotY, rotZ, zoom;
    /**
     * text is the main label and sub a second string shown with it.
     */
    public String text, sub;

    public ShopItem(int index, int displayMode, int model, int color1, int color2, float rotX, float rotY, float rotZ, float zoom, String text, String sub) {
        this.index = index;
        this.displayMode = displayMode;
        this.model = model;
        this.color1 = color1;
        this.color2 = color2;
        this.rotX = rotX;
        this.rotY = rotY;
        this.rotZ = rotZ;
        this.zoom = zoom;
        this.text = text;
        this.sub = sub;
    }
}
