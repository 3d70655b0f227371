/*
 * Shows one awards-strip cell per AwardItem in the list it was given. The list is kept by
 * reference, so callers change it first and then report the change. refreshAll covers any change,
 * insertItemAt a single added item, and changeItemAt a single edited item. Each bind copies all
 * fields of the item into the cell, so a reused cell keeps no state from an earlier one.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.List;

import ru.bravovex.crimemobile.R;

/**
 * The newbie battle pass's horizontal awards strip, one cell per level; display only.
 */
public class AwardsAdapter extends RecyclerView.Adapter<AwardsAdapter.AwardViewHolder> {
    /**
     * The same list the caller passed in, not a copy; getItemCount and every bind read it
     * directly.
     */
    public List<AwardItem> notificationAdapter;

    public AwardsAdapter(List<AwardItem> items, NvEventQueueActivity activity) {
        this.notificationAdapter = items;
    }

    public void refreshAll() {
        notifyDataSetChanged();
    }

    /**
     * Call only after the item is already in the list at that position; otherwise the count and
     * the animation disagree.
     */
    public void insertItemAt(int position) {
        notifyItemInserted(position);
    }

    /**
     * Rebinds just that cell, for an item edited in place in the list.
     */
    public void changeItemAt(int position) {
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public AwardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context; attachToRoot is false because the RecyclerView
        // attaches the cell itself.
        return new AwardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.az_lorvidor_newbie_awards_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AwardViewHolder holder, int position) {
        AwardItem item = notificationAdapter.get(position);
        // The level is zero-based and shown one-based, as on the battle pass's awards strip.
        holder.level.setText(item.level + 1 + "");
        holder.name.setText(item.name);
        holder.description.setText(item.description);
        // The maximum is set before the progress, so a new progress above the old maximum is not
        // clipped to it.
        holder.progress.setMax(item.progressMax);
        holder.progress.setProgress(item.progress);
        holder.reward.setText(item.rewardText);
        // Alpha is set on every bind so that a reused cell that was locked earlier becomes opaque
        // again.
        holder.itemView.setAlpha(item.locked ? 0.5f : 1f);
    }

    @Override
    public int getItemCount() {
        return notificationAdapter.size();
    }

    public static class AwardViewHolder extends RecyclerView.ViewHolder {
        final TextView level, name, description, reward;
        final ProgressBar progress;

        AwardViewHolder(View itemView) {
            super(itemView);
            level = itemView.findViewById(R.id.newbie_award_level);
            name = itemView.findViewById(R.id.newbie_award_name);
            description = itemView.findViewById(R.id.newbie_award_description);
            progress = itemView.findViewById(R.id.newbie_award_progress);
            reward = itemView.findViewById(R.id.newbie_award_reward);
        }
    }
}
