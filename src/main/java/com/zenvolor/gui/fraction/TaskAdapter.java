/*
 * Shows a list of TaskInfo rows in a RecyclerView, where at most one row is expanded at a time to
 * reveal its description and a reward list. bindTask paints each row from its task. Based on
 * expandedPosition, it then either opens the row or collapses it and clears any reward adapter
 * left on the recycled view. Tapping the arrow toggles expansion directly on the held views and,
 * when opening, reports the row position through the employment manager; the clue button reports a
 * different code for the same position. Rewards are pushed in afterwards through addReward, which
 * only reaches the row held in expandedHolder.
 */
package com.zenvolor.gui.fraction;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.PressScaleTouchListener;

import employment.TaskInfo;

import tasks.RewardAdapter;
import tasks.TaskReward;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;
import java.util.List;

import ru.bravovex.crimemobile.R;

public class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The backing list is read by position in bindTask and getItemCount; the constructor keeps the
     * caller's reference, so outside changes show once the adapter is notified.
     */
    public List<TaskInfo> tasks;
    /**
     * This list is passed to each RewardAdapter built on expand; addReward adds through the
     * expanded holder's adapter rather than to this list directly.
     */
    private ArrayList<TaskReward> rewards = new ArrayList<>();
    /**
     * The holder last opened, set both in bindTask and in the arrow click, and cleared only by
     * collapsing through the arrow.
     */
    public TaskViewHolder expandedHolder = null;
    /**
     * A value of -1 means no row is open; any other value is the position whose row is shown
     * expanded on bind.
     */
    public int expandedPosition = -1;
    Activity activity;

    public TaskAdapter(List<TaskInfo> list, Activity activity) {
        this.tasks = list;
        this.activity = activity;
    }

    @Override
    public TaskAdapter.TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one view type exists, so every row inflates item_tasks; attachToRoot is false
        // because the RecyclerView attaches the view itself.
        return new TaskViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tasks, parent, false));
    }

    public class TaskViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout parentLayout, linearItem, expandedLayout;
        Button clueButton;
        public TaskViewHolder(View v) {
            super(v);
            parentLayout = v.findViewById(R.id.parentLayout);
            linearItem = v.findViewById(R.id.linearItem);
            icon = v.findViewById(R.id.ivItemIcon);
            taskInfo = v.findViewById(R.id.tvTaskInfo);
            progressBar = v.findViewById(R.id.progressBar);
            tasksDone = v.findViewById(R.id.tvTasksDone);
            tasksRemain = v.findViewById(R.id.tvTasksRemain);
            showArrow = v.findViewById(R.id.ivTaskShow);
            expandedLayout = v.findViewById(R.id.expandedLayout);
            taskDescription = v.findViewById(R.id.tvTaskDescription);
            taskReward = v.findViewById(R.id.tvTaskReward);
            rewardsList = v.findViewById(R.id.rvTaskRewards);
            clueButton = v.findViewById(R.id.btnShowClue);
        }

        /**
         * This is assigned only when the row is expanded, so addReward can use it through
         * expandedHolder without a null check.
         */
        RewardAdapter rewardAdapter;
        AppCompatImageView icon;
        MaterialTextView taskInfo, tasksDone, tasksRemain, taskReward, taskDescription;
        ShapeableImageView showArrow;
        ProgressBar progressBar;
        RecyclerView rewardsList;
    }

    /**
     * Empties the expanded row's reward list but leaves the row open and keeps expandedHolder and
     * expandedPosition, so a later addReward refills the same row.
     */
    public void collapseExpanded() {
        if (expandedHolder != null) {
            RewardAdapter rewardAdapter = (RewardAdapter) expandedHolder.rewardsList.getAdapter();
            if (rewardAdapter != null) {
                rewardAdapter.items.clear();
                rewardAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.tasks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates TaskViewHolder.
        bindTask((TaskAdapter.TaskViewHolder) viewHolder, i);
    }

    /**
     * Appends to whichever row is expanded; with no expanded row the reward is dropped.
     */
    public void addReward(int icon, int count, int red, int green, float size, float nextSize, float minRotate, float maxRotate, String textColor) {
        if (expandedHolder != null) {
            // (-1, -1) means the task has no rewards: hide the reward section
            if (icon == -1 && count == -1) {
                expandedHolder.taskReward.setVisibility(View.GONE);
                expandedHolder.rewardsList.setVisibility(View.GONE);
                return;
            }
            // Each call adds one reward and refreshes the whole list, so five rewards mean five
            // full rebinds of the reward list; sections hidden by the (-1, -1) case become visible
            // again on the next expand.
            TaskReward reward = new TaskReward(icon, count, red, green, size, nextSize, minRotate, maxRotate, textColor);
            expandedHolder.rewardAdapter.items.add(reward);
            expandedHolder.rewardAdapter.notifyDataSetChanged();
        }
    }

    public void bindTask(final TaskAdapter.TaskViewHolder holder, final int position) {
        final TaskInfo task = this.tasks.get(position);
        // Types 0 to 3 share the dark tint and differ only in icon; type 4 gets a green tint and
        // no arrow, so it cannot be expanded. Any other type leaves the icon, tint and arrow from
        // whatever task this recycled view showed before.
        switch (task.type) {
            case 0:
                holder.icon.setImageResource(R.drawable.ic_daily_task);
                holder.parentLayout.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ff313131")));
                holder.showArrow.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.icon.setImageResource(R.drawable.ic_global_task);
                holder.parentLayout.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ff313131")));
                holder.showArrow.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.icon.setImageResource(R.drawable.ic_task_info);
                holder.parentLayout.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ff313131")));
                holder.showArrow.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.icon.setImageResource(R.drawable.ic_vicecity_task);
                holder.parentLayout.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ff313131")));
                holder.showArrow.setVisibility(View.VISIBLE);
                break;
            case 4:
                holder.icon.setImageResource(R.drawable.ic_task_done);
                holder.parentLayout.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#4d86cd7f")));
                holder.showArrow.setVisibility(View.GONE);
                break;
        }
        holder.taskInfo.setText(task.title);
        // Max is set before progress so the progress value is clamped against this task's goal
        // rather than the previous task's.
        holder.progressBar.setMax(task.goal);
        holder.progressBar.setProgress(task.progress);
        holder.tasksDone.setText(task.done);
        holder.tasksRemain.setText(task.remaining);
        // Rebinding the open row, for example after it scrolls back into view, builds a new reward
        // adapter and makes this holder the expanded one, so addReward targets the visible view.
        if (expandedPosition == position) {
            holder.showArrow.setImageResource(R.drawable.ic_task_close_arrow);
            holder.expandedLayout.setVisibility(View.VISIBLE);
            holder.taskDescription.setText(task.description);
            holder.rewardAdapter = new RewardAdapter(rewards, activity);
            holder.rewardsList.setAdapter(holder.rewardAdapter);
            holder.rewardsList.setVisibility(View.VISIBLE);
            holder.taskReward.setVisibility(View.VISIBLE);
            expandedHolder = holder;
        } else {
            holder.showArrow.setImageResource(R.drawable.ic_task_open_arrow);
            holder.expandedLayout.setVisibility(View.GONE);
            // A recycled view may still carry the reward adapter of a row that was open, so its
            // items are cleared before it shows a collapsed task.
            RewardAdapter rewardAdapter = (RewardAdapter) holder.rewardsList.getAdapter();
            if (rewardAdapter != null) {
                rewardAdapter.items.clear();
                rewardAdapter.notifyDataSetChanged();
            }
        }
        // Listeners are replaced on every bind so each click refers to the position and task of
        // this binding.
        holder.showArrow.setOnTouchListener(new PressScaleTouchListener(activity, holder.showArrow));
        holder.showArrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A second tap on the open row collapses it in place and resets both markers to
                // none.
                if (expandedPosition == position) {
                    expandedHolder.showArrow.setImageResource(R.drawable.ic_task_open_arrow);
                    expandedHolder.expandedLayout.setVisibility(View.GONE);
                    RewardAdapter rewardAdapter = (RewardAdapter) expandedHolder.rewardsList.getAdapter();
                    if (rewardAdapter != null) {
                        rewardAdapter.items.clear();
                        rewardAdapter.notifyDataSetChanged();
                    }
                    expandedHolder = null;
                    expandedPosition = -1;
                } else {
                    // Another row may be open; it is collapsed through its old holder first, since
                    // the views are changed directly rather than through adapter notifications.
                    if (expandedHolder != null) {
                        expandedHolder.showArrow.setImageResource(R.drawable.ic_task_open_arrow);
                        expandedHolder.expandedLayout.setVisibility(View.GONE);
                        RewardAdapter rewardAdapter = (RewardAdapter) expandedHolder.rewardsList.getAdapter();
                        if (rewardAdapter != null) {
                            rewardAdapter.items.clear();
                            rewardAdapter.notifyDataSetChanged();
                        }
                    }
                    holder.showArrow.setImageResource(R.drawable.ic_task_close_arrow);
                    holder.expandedLayout.setVisibility(View.VISIBLE);
                    holder.taskDescription.setText(task.description);
                    // A fresh adapter is built over the rewards list before the request below, so
                    // any rewards added afterwards through addReward land in this row.
                    holder.rewardAdapter = new RewardAdapter(rewards, activity);
                    holder.rewardsList.setAdapter(holder.rewardAdapter);
                    holder.rewardsList.setVisibility(View.VISIBLE);
                    holder.taskReward.setVisibility(View.VISIBLE);
                    expandedHolder = holder;
                    expandedPosition = position;
                    // Codes 1 and 1 with the position are sent only when opening a row, never when
                    // collapsing one.
                    NvEventQueueActivity.getInstance().getEmploymentManager().SendResponse(1, 1, position);
                }
            }
        });
        holder.clueButton.setOnTouchListener(new PressScaleTouchListener(activity, holder.clueButton));
        holder.clueButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Sends code 1 with sub-code 2 and the row position; the expansion state is left
                // unchanged.
                NvEventQueueActivity.getInstance().getEmploymentManager().SendResponse(1, 2, position);
            }
        });
    }
}
