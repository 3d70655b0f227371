/*
 * Shows the donate shop's categories as text buttons that shrink while pressed. A tap sends the
 * category's id, not its position, to the donate manager as SendResponse(1, 1, id). The list is
 * shared with the caller and read by position on each bind.
 */
package shop;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import app.ui.PressScaleTouchListener;
import ru.bravovex.crimemobile.R;

/** The donate shop's categories: a tap asks the engine for the category's items. */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<CategoryItem> items;
    private final NvEventQueueActivity activity;

    public CategoryAdapter(ArrayList<CategoryItem> items, NvEventQueueActivity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; it uses the
        // same button layout as the inventory's buttons.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_btn, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryItem item = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tvCraftMenu)).setText(item.title);
        // A new listener replaces the old one on each bind of a recycled row.
        holder.itemView.setOnTouchListener(new PressScaleTouchListener(activity, holder.itemView));
        // The item captured at bind time supplies the id, so a recycled row always sends its
        // current category.
        holder.itemView.setOnClickListener(v -> activity.getDonateManager().SendResponse(1, 1, item.id));
    }
}
