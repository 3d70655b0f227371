/*
 * Binds the quest list. Each row shows a title, a stat label, a progress bar with its count, and
 * an icon drawn either from a drawable or from a requested model snapshot, as in the awards list.
 * One row can be selected. The adapter tracks it both as a position and as the holder currently
 * showing its highlight, and on click it updates both directly without notifying RecyclerView. A
 * click also sends the quest id to the QuestManager of the running NvEventQueueActivity.
 */
package app.quest;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.zenvolor.gui.quest.QuestManager;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

import app.ui.ItemImages;
import app.ui.PressScaleTouchListener;
import app.ui.SnapshotManager;

public class QuestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<QuestItem> items;
    /**
     * Holder whose background highlight is currently shown. Bind updates it because recycling can
     * move the selected position to another holder.
     */
    private QuestViewHolder selectedHolder = null;
    /**
     * Position of the selected row, or -1 for none. It outlives holders, so rebinding restores the
     * highlight.
     */
    private int selectedPosition = -1;
    private final Activity activity;

    public QuestAdapter(ArrayList<QuestItem> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    public void bindQuest(QuestViewHolder holder, final int position) {
        final QuestItem quest = items.get(position);
        // Tagged under the image's id key so the snapshot callback can tell whether this holder
        // still shows this quest.
        holder.icon.setTag(R.id.rodina_quest_item_image, quest);

        // Every bind sets the highlight one way or the other, because a recycled holder may still
        // show the previous row's highlight.
        if(selectedPosition == position) {
            holder.background.setVisibility(View.VISIBLE);
            selectedHolder = holder;
        }
        else holder.background.setVisibility(View.GONE);

        holder.titleView.setText(quest.title);
        holder.statTitleView.setText(quest.statTitle);

        ProgressBar bar = holder.progressBar;
        // Max is set before progress because ProgressBar clamps progress to the current max. With
        // a recycled max of 5, setting progress 8 first would clamp it to 5, and a later max of 10
        // would leave it at 5.
        bar.setMax(quest.maxProgress);
        bar.setProgress(quest.progress);

        // Shows the raw progress value, not a fraction of the maximum.
        holder.statTextView.setText(String.valueOf(quest.progress));

        // Other model types hide the icon and request a snapshot at its measured size, which is 0
        // before the first layout. The icon is revealed only if the tag still holds this quest.
        if(quest.modelType == -1){
            holder.icon.setImageResource(ItemImages.getItemDrawableRes(quest.modelId));

            holder.icon.clearAnimation();
            holder.icon.setAlpha(1f);
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.clearAnimation();
            holder.icon.setAlpha(0f);

            ((NvEventQueueActivity)activity).getSnapShotHelper().requestSnapshot(
                quest.modelType, quest.modelId, quest.color1, quest.color2,
                quest.rotationX, quest.rotationY, quest.rotationZ, quest.zoom,
                holder.icon.getMeasuredWidth(), holder.icon.getMeasuredHeight(),
                true, new SnapshotManager.SnapshotCallback() {
                    @Override
                    public void onSnapshot(final Bitmap bitmap) {
                        // runOnUiThread runs at once on the UI thread and posts otherwise, keeping
                        // the view changes there.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Drops a bitmap meant for a quest this holder no longer shows.
                                if(holder.icon.getTag(R.id.rodina_quest_item_image) != quest) return;
                                holder.icon.setImageBitmap(bitmap);

                                holder.icon.clearAnimation();
                                holder.icon.setAlpha(1f);
                                holder.icon.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            );
        }

        holder.card.setOnTouchListener(new PressScaleTouchListener(activity, holder.card));
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the previously highlighted holder is hidden, so moving the highlight needs
                // no notify call.
                if(selectedHolder != null) selectedHolder.background.setVisibility(View.GONE);
                selectedHolder = holder;
                selectedPosition = position;
                holder.background.setVisibility(View.VISIBLE);

                QuestManager questManager = NvEventQueueActivity.getInstance().getQuestManager();

                questManager.clearList(1);
                questManager.SendResponse(1, 1, quest.id);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list throws here, so items must be set before the view asks for a count.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindQuest((QuestViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context parentContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parentContext);

        View root = inflater.inflate(R.layout.rodina_quest_item, parent, false);
        return new QuestViewHolder(root);
    }

    public static class QuestViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;

        public TextView titleView;
        public TextView statTitleView;
        public TextView statTextView;

        public CardView card;

        public ConstraintLayout awardContainer;
        public ConstraintLayout doneContainer;

        public AppCompatImageView icon;
        public AppCompatImageView background;

        public ProgressBar progressBar;

        public QuestViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;

            card = rootView.findViewById(R.id.rodina_quest_item);
            icon = rootView.findViewById(R.id.rodina_quest_item_image);
            background = rootView.findViewById(R.id.rodina_quest_item_background);
            titleView = rootView.findViewById(R.id.rodina_quest_info_title);
            awardContainer = rootView.findViewById(R.id.get_award_container);
            doneContainer = rootView.findViewById(R.id.done_container);
            statTitleView = rootView.findViewById(R.id.rodina_quest_info_stat_title);
            progressBar = rootView.findViewById(R.id.rodina_quest_progress);
            statTextView = rootView.findViewById(R.id.rodina_quest_info_stat_text);
        }
    }
}
