/*
 * A read-only RecyclerView adapter that shows one WarehouseItem name per row. It sets no
 * listeners, so the rows only display the items in the list in order.
 */
package app.family;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.bravovex.crimemobile.R;

public class WarehouseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<WarehouseItem> items;
    Context context;

    public WarehouseAdapter(List<WarehouseItem> _items, Context context) {
        this.items = _items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates WarehouseHolder instances.
        bindWarehouse((WarehouseHolder) holder, position);
    }

    public void bindWarehouse(WarehouseHolder holder, final int position) {
        WarehouseItem item = items.get(position);
        // Only the name is shown; position serves just as the list index.
        holder.textView.setText(item.name);
    }

    @Override
    public WarehouseAdapter.WarehouseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.family_content_warehouse_item, parent, false);
        return new WarehouseHolder(view);
    }

    public class WarehouseHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public WarehouseHolder(View view) {
            super(view);

            // Resolved once per holder, so binding is a single setText call.
            textView = view.findViewById(R.id.fam_content_warehouse_name);
        }
    }
}
