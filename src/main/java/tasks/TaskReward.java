/*
 * Gives task rewards their own type while passing all nine values unchanged to AwardItem, so the
 * quest's award drawing can render them.
 */
package tasks;

import app.quest.AwardItem;

/**
 * One reward of an expanded task, the same nine values as a quest's award: a bundled image
 * (modelType -1, modelId picks it) or a snapshot of a model with its colours, rotation and zoom,
 * and its title.
 */
public class TaskReward extends AwardItem {
    /**
     * The arguments map one for one onto the AwardItem constructor, in the same order.
     */
    public TaskReward(int modelType, int modelId, int color1, int color2, float rotationX, float rotationY, float rotationZ, float zoom, String title) {
        super(modelType, modelId, color1, color2, rotationX, rotationY, rotationZ, zoom, title);
    }
}
