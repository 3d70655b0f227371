package tasks;

/**
 * One reward of an expanded task: a bundled image (modelType -1, modelId picks it) or a snapshot
 * of a model with its colours, rotation and zoom, and its title.
 */
public class TaskReward {
    public final int modelType;
    public final int modelId;
    public final int color1;
    public final int color2;
    public final float rotationX;
    public final float rotationY;
    public final float rotationZ;
    public final float zoom;
    public final String title;

    public TaskReward(int modelType, int modelId, int color1, int color2, float rotationX, float rotationY, float rotationZ, float zoom, String title) {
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
