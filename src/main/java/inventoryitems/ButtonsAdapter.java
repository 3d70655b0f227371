/*
 * Shows the inventory's action buttons as text rows that shrink while pressed. A tap answers the
 * inventory manager with list 4 and the button's callback value rather than its position. The
 * items list is shared with the caller and read by position on each bind.
 */
package inventoryitems;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import app.ui.PressScaleTouchListener;
import ru.bravovex.crimemobile.R;

/** The inventory's action buttons, list 4 in its answers: a tap answers the button's callback. */
public class ButtonsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<ButtonItem> items;
    private final NvEventQueueActivity activity;

    public ButtonsAdapter(ArrayList<ButtonItem> items, NvEventQueueActivity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is created; the
        // label view is looked up again on every bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_btn, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ButtonItem item = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tvCraftMenu)).setText(item.label);
        // A new touch listener replaces the old one on each bind, so a recycled row never keeps a
        // listener tied to its earlier view state.
        holder.itemView.setOnTouchListener(new PressScaleTouchListener(activity, holder.itemView));
        // The lambda captures the item bound here, so a tap sends the callback of the row's
        // current item, not one from an earlier bind.
        holder.itemView.setOnClickListener(v -> activity.getInventoryManager().SendResponse(1, 4, item.callback));
    }
}
