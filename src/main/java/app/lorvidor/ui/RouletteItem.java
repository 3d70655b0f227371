/*
 * Unlike the app.lorvidor RouletteItem of the same name, this class keeps the camera, rotation and
 * zoom values and a name. All ten values are public, mutable fields stored in the constructor's
 * order.
 */
package app.lorvidor.ui;

/**
 * One item of a case reel: the snapshot that draws it (-1 for the static icon of iconId), its
 * rarity 0..3 and its name.
 */
public class RouletteItem {
    public int snapshotId;
    public int iconId;
    public int cameraX;
    public int cameraY;
    public float rotationX;
    public float rotationY;
    public float rotationZ;
    public float zoom;
    public int rarity;
    /**
     * The display name, stored as passed.
     */
    public String name;

    public RouletteItem(int snapshotId, int iconId, int cameraX, int cameraY, float rotationX, float rotationY,
                        float rotationZ, float zoom, int rarity, String name) {
        this.snapshotId = snapshotId;
        this.iconId = iconId;
        this.cameraX = cameraX;
        this.cameraY = cameraY;
        this.rotationX = rotationX;
        this.rotationY = rotationY;
        this.rotationZ = rotationZ;
        this.zoom = zoom;
        this.rarity = rarity;
        this.name = name;
    }
}
