/*
 * A read-only RecyclerView adapter for warehouse log entries that shows each entry's name, action
 * and date in one row. It attaches no listeners and sends nothing, so the rows reflect the items
 * list in order and change only when the adapter is notified.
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

public class WarehouseLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<WarehouseLogItem> items;
    Context context;

    public WarehouseLogAdapter(List<WarehouseLogItem> _items, Context context) {
        this.items = _items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates WarehouseLogHolder instances.
        bindWarehouseLog((WarehouseLogHolder) holder, position);
    }

    public void bindWarehouseLog(WarehouseLogHolder holder, final int position) {
        // position only indexes the list; log rows show no number.
        WarehouseLogItem item = items.get(position);
        holder.nameView.setText(item.name);
        holder.actionView.setText(item.action);
        holder.dateView.setText(item.date);
    }

    @Override
    public WarehouseLogAdapter.WarehouseLogHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself; parent supplies the
        // layout params.
        View view = inflater.inflate(R.layout.family_content_warehouse_log_item, parent, false);
        return new WarehouseLogHolder(view);
    }

    public class WarehouseLogHolder extends RecyclerView.ViewHolder {

        TextView nameView, actionView, dateView;

        public WarehouseLogHolder(View view) {
            super(view);

            // The three views are looked up once per holder, so binding only sets text.
            nameView = view.findViewById(R.id.fam_content_warehouse_log_name);
            actionView = view.findViewById(R.id.fam_content_warehouse_log_action);
            dateView = view.findViewById(R.id.fam_content_warehouse_log_date);
        }
    }
}
