/*
 * Binds spawn points to RecyclerView rows. Each row is inflated from the spawn point layout and
 * shows the point's name. A tap sends the point's type, then its id, then 0, through the activity
 * singleton's spawn menu manager. The list is held by reference, so its owner has to call the
 * adapter's notify methods after changing it.
 */
package spawn;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

/**
 * The spawn picker's points, a row each with its name. A tapped point is the player's choice and
 * goes to the engine through the spawn picker as (type, id, 0).
 */
public class SpawnAdapter extends RecyclerView.Adapter<SpawnAdapter.ViewHolder> {
    /**
     * Not copied: the caller's list is the data, and getItemCount reads its size on every call.
     */
    public final ArrayList<SpawnPoint> items;
    private final NvEventQueueActivity activity;

    public SpawnAdapter(ArrayList<SpawnPoint> items, NvEventQueueActivity activity) {
        this.items = items;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params apply, and attachToRoot is false because
        // RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_spawn_point, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SpawnPoint point = items.get(position);
        holder.name.setText(point.name);
        // The listener captures this position's point and is replaced on every rebind. It reaches
        // the manager through getInstance, not through the stored activity.
        holder.itemView.setOnClickListener(v -> NvEventQueueActivity.getInstance().getSpawnMenuManager().SendResponse(point.type, point.id, 0));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.spawn_point_name);
        }
    }
}
