/*
 * Reuses the quest awards adapter for task rewards and passes the task's list straight through, so
 * both see the same entries.
 */
package tasks;

import android.app.Activity;

import java.util.ArrayList;

import app.quest.AwardItem;
import app.quest.AwardsAdapter;

/**
 * The rewards of an expanded task, drawn as the quest screen draws its awards: a bundled image
 * for modelType -1, otherwise a snapshot of the model from the engine.
 */
public class RewardAdapter extends AwardsAdapter {
    /**
     * Java does not allow a direct cast from ArrayList<TaskReward> to ArrayList<AwardItem>, so the
     * list passes through a wildcard type. The cast is unchecked at run time, hence the suppressed
     * warning.
     */
    @SuppressWarnings("unchecked")
    public RewardAdapter(ArrayList<TaskReward> items, Activity activity) {
        // The task screen's own list is kept, not copied: it shares it with every expanded row
        super((ArrayList<AwardItem>) (ArrayList<? extends AwardItem>) items, activity);
    }
}
