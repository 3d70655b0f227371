/*
 * Binds each GamerEntry in the caller's list to a row and picks the name colour from isGreen; the
 * adapter keeps no other state.
 */
package dice;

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
 * The players at the dice table, a row each with the name, green when the engine marks it, and
 * the second text.
 */
public class GamerListAdapter extends RecyclerView.Adapter<GamerListAdapter.ViewHolder> {
    /**
     * Shared with whoever built the adapter; changes show only after the adapter is notified.
     */
    public final ArrayList<GamerEntry> items;
    private final NvEventQueueActivity activity;

    public GamerListAdapter(ArrayList<GamerEntry> items, NvEventQueueActivity activity) {
        this.items = items;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, since RecyclerView adds the view itself.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_dice_gamer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GamerEntry entry = items.get(position);
        holder.name.setText(entry.name);
        // Both colours are set so that a recycled row that was green turns white again for a plain
        // entry.
        holder.name.setTextColor(entry.isGreen ? 0xFF4CAF50 : 0xFFFFFFFF);
        holder.text2.setText(entry.text2);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name, text2;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.dice_gamer_name);
            text2 = view.findViewById(R.id.dice_gamer_text);
        }
    }
}
