/*
 * Feeds the statistics page's RecyclerView with one row per TaskItem, showing its name,
 * description, progress text and experience reward. Views are cached in the holder, and rows have
 * no click handling. The list is shared with the caller, who must notify the adapter after
 * changing it.
 */
package lorvidor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.List;

import ru.bravovex.crimemobile.R;

/**
 * Lists the statistics page's tasks, one row each; display only.
 */
public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskViewHolder> {
    /**
     * Read by position on every bind; getItemCount follows its current size.
     */
    public List<TaskItem> items;

    public TaskAdapter(List<TaskItem> items, NvEventQueueActivity activity) {
        this.items = items;
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated from the parent's context, so the activity passed to the constructor is not
        // needed here.
        return new TaskViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.nbp_stat_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
        TaskItem item = items.get(position);
        holder.name.setText(item.name);
        holder.description.setText(item.description);
        // progress is already text, so it is shown as given.
        holder.progress.setText(item.progress);
        // Concatenation turns the int into text so setText does not read it as a resource id; a
        // budget of 40 shows "+40".
        holder.budget.setText("+" + item.budget);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class TaskViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder and reused on every rebind.
         */
        final TextView name, description, progress, budget;

        TaskViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.nbp_stat_item_name);
            description = itemView.findViewById(R.id.nbp_stat_item_description);
            progress = itemView.findViewById(R.id.nbp_stat_item_progress);
            budget = itemView.findViewById(R.id.nbp_stat_item_budget);
        }
    }
}
