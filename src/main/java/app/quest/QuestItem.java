/*
 * A plain mutable record: the constructor copies its thirteen arguments in declaration order, and
 * every field stays public, so any holder can change it afterwards.
 */
package app.quest;

/**
 * One quest row: its id, the model its icon shows (modelType -1 for the static icon of modelId),
 * its title, the title of its progress and the progress itself.
 */
public class QuestItem {
    public int id;
    public int modelType;
    public int modelId;
    public int color1;
    public int color2;
    public float rotationX;
    public float rotationY;
    public float rotationZ;
    public float zoom;
    public String title;
    public String statTitle;
    /**
     * progress is stored without being compared to maxProgress, so a value above the max or a max
     * of zero reaches the reader unchanged; any ratio of the two must handle those cases.
     */
    public int maxProgress;
    public int progress;

    public QuestItem(int id, int modelType, int modelId, int color1, int color2, float rotationX, float rotationY,
                     float rotationZ, float zoom, String title, String statTitle, int maxProgress, int progress) {
        this.id = id;
        this.modelType = modelType;
        this.modelId = modelId;
        this.color1 = color1;
        this.color2 = color2;
        this.rotationX = rotationX;
        this.rotationY = rotationY;
        this.rotationZ = rotationZ;
        this.zoom = zoom;
        this.title = title;
        this.statTitle = statTitle;
        this.maxProgress = maxProgress;
        this.progress = progress;
    }
}
