/*
 * Keeps two lists for the admin item table: items, the full data the caller passed in, and
 * filteredItems, the copy the adapter actually shows. Every bind and the row count read only
 * filteredItems. The Filter from getFilter rebuilds filteredItems from items and then redraws
 * everything. Rows added to items after construction therefore stay hidden until a filter runs
 * again.
 */
package admin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

/**
 * The admin panel's item list. items holds every row; filteredItems, the rows shown, are those
 * with a text containing the search text (any case), or all of them while the search is empty.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> implements Filterable {
    /**
     * Shared with the caller by reference, so the filter scans whatever the caller has put in it
     * since construction.
     */
    public final ArrayList<RewardItem> items;
    /**
     * Starts as a copy of items, so every row shows before any search; from then on only
     * publishResults replaces its contents.
     */
    public final ArrayList<RewardItem> filteredItems;
    private final NvEventQueueActivity activity;

    public ItemAdapter(ArrayList<RewardItem> items, NvEventQueueActivity activity) {
        this.items = items;
        this.filteredItems = new ArrayList<>(items);
        this.activity = activity;
    }

    /**
     * Redraws every row; call it after changing either list, since neither list tells the adapter
     * when it changes.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence search) {
                // Both the search and each field are lowercased, so the match ignores case; for
                // example "ad" matches a rank of "Admin".
                String text = search.toString().toLowerCase();
                ArrayList<RewardItem> found = new ArrayList<>();
                // An empty search is contained in every string, so it returns all items; all five
                // fields must be non-null while this loop runs.
                for (RewardItem item : items)
                    for (String field : new String[]{item.rank, item.arg1, item.arg2, item.arg3, item.arg4})
                        if (field.toLowerCase().contains(text)) {
                            found.add(item);
                            // Stops at the first matching field, so an item matching in several
                            // fields is added once.
                            break;
                        }
                FilterResults results = new FilterResults();
                results.values = found;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence search, FilterResults results) {
                // Clears and refills the same list object rather than swapping in a new one, so
                // the final field and any outside reference to filteredItems stay valid.
                filteredItems.clear();
                filteredItems.addAll((ArrayList<RewardItem>) results.values);
                refresh();
            }
        };
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent only
        // supplies layout parameters.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_admin_reward, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position indexes filteredItems, not items, so it refers to the filtered order.
        RewardItem item = filteredItems.get(position);
        holder.rank.setText(item.rank);
        holder.arg1.setText(item.arg1);
        holder.arg2.setText(item.arg2);
        holder.arg3.setText(item.arg3);
        holder.arg4.setText(item.arg4);
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView rank, arg1, arg2, arg3, arg4;

        ViewHolder(View view) {
            super(view);
            rank = view.findViewById(R.id.at_item_rank);
            arg1 = view.findViewById(R.id.at_item_arg1);
            arg2 = view.findViewById(R.id.at_item_arg2);
            arg3 = view.findViewById(R.id.at_item_arg3);
            arg4 = view.findViewById(R.id.at_item_arg4);
        }
    }
}
