/*
 * Binds spawn locations to RecyclerView rows that show a name and a selection mark. The adapter
 * never changes a selection itself: a tap only forwards the bound item to the listener set through
 * setOnSpawnClickListener. The mark is set only in onBindViewHolder, so a new selection appears
 * only after something updates the items' selected flags and notifies the adapter.
 */
package spawnlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

/**
 * The old spawn picker's locations, a row each with its name and a mark on the selected one. A
 * tapped row is handed to the listener, which decides the selection.
 */
public class SpawnAdapter extends RecyclerView.Adapter<SpawnAdapter.ViewHolder> {
    public interface OnSpawnClickListener {
        void onSpawnClick(SpawnItem item);
    }

    public final ArrayList<SpawnItem> items;
    private final NvEventQueueActivity activity;
    /**
     * Null until set, and a tap while it is null does nothing.
     */
    private OnSpawnClickListener listener = null;

    public SpawnAdapter(ArrayList<SpawnItem> items, NvEventQueueActivity activity) {
        this.items = items;
        this.activity = activity;
    }

    public void setOnSpawnClickListener(OnSpawnClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_spawn_location, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only name and selected affect the row; a tap forwards the item whatever its enabled
        // flag.
        SpawnItem item = items.get(position);
        holder.name.setText(item.name);
        // INVISIBLE rather than GONE keeps the mark's space, so names stay aligned whether or not
        // their row is selected.
        holder.mark.setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // The listener is read at tap time, so one set after binding still receives taps on
            // rows bound earlier.
            if (listener != null) listener.onSpawnClick(item);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView mark;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.spawn_location_name);
            mark = view.findViewById(R.id.spawn_location_mark);
        }
    }
}
