/*
 * Feeds a RecyclerView with the employment history, one row per HistoryItem, each row showing the
 * item's five strings. The adapter holds the caller's list as is and never copies or changes it.
 * Row views are inflated from the activity, and every bind reads the item at the requested
 * position from that list.
 */
package employment;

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
 * The employment history, a row each with its five texts.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    /**
     * Public and shared with the caller, who fills it; after any change the caller must call a
     * RecyclerView notify method so rows are rebound.
     */
    public final ArrayList<HistoryItem> items;
    private final NvEventQueueActivity activity;

    public HistoryAdapter(ArrayList<HistoryItem> items, NvEventQueueActivity activity) {
        this.items = items;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing the
        // parent still lets the row's layout parameters resolve against it.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_employment_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position is always below getItemCount, which is the list's current size, so it
        // indexes the list directly.
        HistoryItem item = items.get(position);
        holder.dataTime.setText(item.dataTime);
        holder.number.setText(item.number);
        holder.name.setText(item.name);
        holder.presentType.setText(item.presentType);
        holder.fractionType.setText(item.fractionType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The five views are looked up once per holder and reused on every rebind, so
         * onBindViewHolder does no view lookups.
         */
        final TextView dataTime, number, name, presentType, fractionType;

        ViewHolder(View view) {
            super(view);
            dataTime = view.findViewById(R.id.history_data_time);
            number = view.findViewById(R.id.history_number);
            name = view.findViewById(R.id.history_name);
            presentType = view.findViewById(R.id.history_present_type);
            fractionType = view.findViewById(R.id.history_fraction_type);
        }
    }
}
