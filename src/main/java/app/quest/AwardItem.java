/*
 * Public, mutable fields set from the nine constructor arguments in order. The type, the id and
 * the two colours are ints; the rotations and the zoom are floats.
 */
package app.quest;

/**
 * One award tile of a quest: the model its icon shows (modelType -1 for the static icon of
 * modelId) and its title.
 */
public class AwardItem {
    /**
     * -1 selects the static icon of modelId; other values mean a rendered model.
     */
    public int modelType;
    public int modelId;
    public int color1;
    public int color2;
    public float rotationX;
    public float rotationY;
    public float rotationZ;
    public float zoom;
    public String title;

    public AwardItem(int modelType, int modelId, int color1, int color2, float rotationX, float rotationY,
                     float rotationZ, float zoom, String title) {
        this.modelType = modelType;
        this.modelId = modelId;
        this.color1 = color1;
        this.color2 = color2;
        this.rotationX = rotationX;
        this.rotationY = rotationY;
        this.rotationZ = rotationZ;
        this.zoom = zoom;
        this.title = title;
    }
}
