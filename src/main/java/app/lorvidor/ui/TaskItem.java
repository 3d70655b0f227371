/*
 * Holds one task row as public, mutable fields, set from the constructor's arguments in order.
 * count is kept as a string, while progress and progressMax are ints for a progress bar. The
 * camera, rotation and zoom values are the snapshot's view and matter only when snapshotId is not
 * -1.
 */
package app.lorvidor.ui;

/**
 * One common task row of the battle pass, as LorviDorTaskAdapter shows it. A snapshot id of -1
 * selects the static icon.
 */
public class TaskItem {
    public String title;
    public String description;
    /**
     * A display string, shown as given and not derived from progress.
     */
    public String count;
    public int progressMax;
    public int progress;
    /**
     * -1 means the static icon of iconId is used instead of a rendered snapshot.
     */
    public int snapshotId;
    public int iconId;
    public int cameraX;
    public int cameraY;
    public float rotationX;
    public float rotationY;
    public float rotationZ;
    public float zoom;
    /**
     * Kept as text; the reward is described only by this string.
     */
    public String rewardDescription;

    /**
     * Takes the engine's fifteen values in order; the reward type is not shown.
     */
    public TaskItem(String title, String description, String count, int progressMax, int progress, int snapshotId,
                    int iconId, int cameraX, int cameraY, float rotationX, float rotationY, float rotationZ, float zoom,
                    int rewardType, String rewardDescription) {
        this.title = title;
        this.description = description;
        this.count = count;
        this.progressMax = progressMax;
        this.progress = progress;
        this.snapshotId = snapshotId;
        this.iconId = iconId;
        this.cameraX = cameraX;
        this.cameraY = cameraY;
        this.rotationX = rotationX;
        this.rotationY = rotationY;
        this.rotationZ = rotationZ;
        this.zoom = zoom;
        this.rewardDescription = rewardDescription;
    }
}
