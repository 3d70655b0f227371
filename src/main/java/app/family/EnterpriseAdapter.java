/*
 * Binds each EnterpriseItem to one row that shows a colour swatch, a name and a number. The list
 * is kept by reference, so changes to it appear only when the RecyclerView rebinds. There is no
 * refresh method, so callers notify the adapter themselves.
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

/**
 * Contracts list: each row shows a name beside a swatch of its colour, and its number. No click
 * handling.
 */
public class EnterpriseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list, not a copy; the position in this list is the row's position.
     */
    public List<EnterpriseItem> items;
    Context context;

    public EnterpriseAdapter(List<EnterpriseItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always holds, because onCreateViewHolder only ever returns EnterpriseHolder.
        EnterpriseHolder h = (EnterpriseHolder) holder;
        EnterpriseItem item = items.get(position);
        // color is a packed ARGB int used directly as the swatch's background.
        h.colorView.setBackgroundColor(item.color);
        h.nameView.setText(item.name);
        // The int is turned into text first, because setText with an int would look it up as a
        // string resource id.
        h.valueView.setText("" + item.value);
    }

    @Override
    public EnterpriseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EnterpriseHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.family_content_enterprise_item, parent, false));
    }

    /**
     * An inner class that holds the three views, looked up once when the row is created.
     */
    public class EnterpriseHolder extends RecyclerView.ViewHolder {

        View colorView;
        TextView nameView, valueView;

        public EnterpriseHolder(View view) {
            super(view);
            colorView = view.findViewById(R.id.fam_content_enterprise_color);
            nameView = view.findViewById(R.id.fam_content_enterprise_name);
            valueView = view.findViewById(R.id.fam_content_enterprise_value);
        }
    }
}
