/*
 * Holds one offer of the donate shop with public, mutable fields set in the constructor.
 */
package shop;

/**
 * One offer of the donate shop. A type of -1 shows the model's bundled picture, any other type the
 * engine's snapshot; an empty discount shows no badge.
 */
public class DonateItem {
    /**
     * modelId, the two colours, the three rotations and zoom are the values used for the snapshot
     * when type is not -1.
     */
    public int id, type, modelId, firstColor, secondColor;
    public float rotationX, rotationY, rotationZ, zoom;
    public String title, discount;
    public boolean specialOffer;
    /**
     * Kept as display text, not as a number, so no arithmetic is done on it here.
     */
    public String price;

    public DonateItem(int id, int type, int modelId, int firstColor, int secondColor, float rotationX, float rotationY, float rotationZ, float zoom, String title, String discount, boolean specialOffer, String price) {
        this.id = id;
        this.type = type;
        this.modelId = modelId;
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.rotationX = rotationX;
        this.rotationY = rotationY;
        this.rotationZ = rotationZ;
        this.zoom = zoom;
        this.title = title;
        this.discount = discount;
        this.specialOffer = specialOffer;
        this.price = price;
    }
}
