/*
 * Binds TaskItem entries to task rows showing title, description, count, a progress bar and a
 * reward with icon and description. Each bind sets every text and the progress first, then tags
 * the reward icon with its element. It then either shows a drawable at once or requests a snapshot
 * that is applied on the UI thread only while the tag still matches.
 */
package app.lorvidor.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import app.ui.ItemImages;
import app.ui.SnapshotManager;
import ru.bravovex.crimemobile.R;

public class LorviDorTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Caches the row's views from az_lorvidor_common_task_item so binds do no lookups.
     */
    public final class TaskViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;

        public final TextView taskTitle;
        public final TextView taskDescription;
        public final TextView taskCount;
        public final ProgressBar taskProgressBar;
        public final ConstraintLayout rewardContainer;
        public final ImageView rewardIcon;
        public final TextView rewardDescription;

        public TaskViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            taskTitle = itemView.findViewById(R.id.item_title);
            taskDescription = itemView.findViewById(R.id.item_description);
            taskCount = itemView.findViewById(R.id.item_count);
            taskProgressBar = itemView.findViewById(R.id.day_task_progress_bar);
            rewardContainer = itemView.findViewById(R.id.item_reward_container);
            rewardIcon = itemView.findViewById(R.id.item_reward_ic);
            rewardDescription = itemView.findViewById(R.id.item_reward_description);
        }
    }

    /**
     * Shared by reference with the owner; the list size is the row count.
     */
    public ArrayList<TaskItem> items;
    public final Activity activity;

    public LorviDorTaskAdapter(ArrayList<TaskItem> items, Activity activity){
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((TaskViewHolder)holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TaskViewHolder viewHolder = new TaskViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.az_lorvidor_common_task_item, parent, false));
        return viewHolder;
    }

    public void bindItem(TaskViewHolder holder, int position){
        // position stays below items.size() because getItemCount reports that size.
        TaskItem element = items.get(position);

        holder.taskTitle.setText(element.title);
        holder.taskDescription.setText(element.description);
        holder.taskCount.setText(element.count);

        // Max is set before progress because ProgressBar clamps progress to the current max: with
        // a recycled max of 10 and a new item of 30/50, reversing the order would show 10.
        holder.taskProgressBar.setMax(element.progressMax);
        holder.taskProgressBar.setProgress(element.progress);

        holder.rewardDescription.setText(element.rewardDescription);

        // Records which task the icon currently belongs to, so a late snapshot for another task
        // is dropped.
        holder.rewardIcon.setTag(element);

        // -1 marks a plain drawable that appears at full opacity at once; other ids are rendered
        // as snapshots.
        if(element.snapshotId == -1) {
            holder.rewardIcon.setImageResource(ItemImages.getItemDrawableRes(element.iconId));
            holder.rewardIcon.clearAnimation();
            holder.rewardIcon.setAlpha(1f);
        } else {
            // Hidden first so the previous task's icon does not show while waiting; the size
            // requested is the icon's measured size at bind time, unlike AwardsAdapter, which
            // posts before reading it.
            holder.rewardIcon.clearAnimation();
            holder.rewardIcon.setAlpha(0f);

            ((NvEventQueueActivity)activity).getSnapShotHelper().requestSnapshot(element.snapshotId, element.iconId,
                    element.cameraX, element.cameraY, element.rotationX, element.rotationY, element.rotationZ, element.zoom,
                    holder.rewardIcon.getMeasuredWidth(),
                    holder.rewardIcon.getMeasuredHeight(), false,
                    new SnapshotManager.SnapshotCallback() {
                @Override
                public void onSnapshot(Bitmap result) {
                    // The view is changed only through runOnUiThread, so the callback may come
                    // from any thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On a mismatch nothing changes, so the icon keeps whatever the newer
                            // bind set.
                            if (holder.rewardIcon.getTag() != element) {
                                return;
                            }

                            holder.rewardIcon.setImageBitmap(result);
                            holder.rewardIcon.clearAnimation();
                            holder.rewardIcon.setAlpha(1f);
                        }
                    });
                }
            });
        }
    }

}
