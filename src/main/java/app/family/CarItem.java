/*
 * Carries one vehicle row for CarsAdapter as public mutable fields. Model, colour, slot, variant,
 * the three angles and zoom feed the snapshot request. Title, label and description fill the row's
 * text views, and status picks the state button colour. label is not among the constructor
 * parameters.
 */
package app.family;

public class CarItem {

    public String label;
    public int modelId;
    public int colorId;
    public String title;
    public int slot;
    public int variant;
    public float angleX;
    public float angleY;
    public float angleZ;
    public float zoom;
    public String description;
    public int status;

    public CarItem(
            int modelId,
            int colorId,
            String title,
            int slot,
            int variant,
            float angleX,
            float angleY,
            float angleZ,
            float zoom,
            String description,
            int status
    ) {
        this.label = label;
        this.modelId = modelId;
        this.colorId = colorId;
        this.title = title;
        this.slot = slot;
        this.variant = variant;
        this.angleX = angleX;
        this.angleY = angleY;
        this.angleZ = angleZ;
        this.zoom = zoom;
        this.description = description;
        this.status = status;
    }
}
