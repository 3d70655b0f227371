/*
 * Base adapter for every inventory list. Subclasses bind an item by calling show with its values,
 * and show sets the title, marker and click handler and then loads a picture, either a bundled
 * drawable or an asynchronous engine snapshot. The list number given at construction goes into
 * every tap's SendResponse, so each subclass must pass a distinct number.
 */
package inventoryitems;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import app.ui.ItemImages;
import ru.bravovex.crimemobile.R;

/**
 * Base of the inventory's item lists: each row shows an item's name and picture as the market's
 * grids do, and a tap answers the engine with SendResponse(1, list, position).
 */
public abstract class SlotAdapter<T> extends RecyclerView.Adapter<SlotAdapter.SlotHolder> {
    /**
     * Caches the marker, picture and title views of one row so binds do no lookups.
     */
    public static class SlotHolder extends RecyclerView.ViewHolder {
        final View marker;
        final ImageView image;
        final TextView title;

        SlotHolder(View view) {
            super(view);
            marker = view.findViewById(R.id.viewUsed);
            image = view.findViewById(R.id.ivItemImage);
            title = view.findViewById(R.id.tvTitleText);
        }
    }

    /**
     * Shared with the caller, who fills it and notifies the adapter; only read here.
     */
    public ArrayList<T> items;
    private final NvEventQueueActivity activity;
    // The list's number, as InventoryManager.clearItems counts them (6 for the upgrades)
    private final int list;

    /**
     * Package-private, so only the adapters in this package can create one and choose its list
     * number.
     */
    SlotAdapter(ArrayList<T> items, NvEventQueueActivity activity, int list) {
        this.items = items;
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public SlotHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SlotHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inventory, parent, false));
    }

    /**
     * A negative model is an empty placeholder; a type of -1 shows the model's bundled picture,
     * any other type the engine's snapshot. A marked item (equipped, switched on) shows the marker.
     */
    void show(SlotHolder holder, int type, int model, int color1, int color2, float rotX, float rotY, float rotZ, float zoom, String name, boolean marked) {
        holder.title.setText(name);
        holder.marker.setVisibility(marked ? View.VISIBLE : View.GONE);
        // The position is read when the tap happens, not when the row is bound, so taps stay
        // correct after items move; a row already removed from the adapter reports
        // RecyclerView.NO_POSITION (-1).
        holder.itemView.setOnClickListener(v -> activity.getInventoryManager().SendResponse(1, list, holder.getAdapterPosition()));
        // Clears whatever picture a recycled holder showed before, so an empty slot or a pending
        // snapshot never shows an earlier item's image.
        holder.image.setImageDrawable(null);
        // A fresh token for each bind; the snapshot callback compares against it to find out
        // whether the holder has since been rebound.
        Object shown = new Object();
        holder.image.setTag(shown);
        // Returns only after the title, marker and click handler are set, so an empty placeholder
        // still shows its name and still answers taps.
        if (model < 0) return;
        if (type == -1) {
            holder.image.setImageResource(ItemImages.getItemDrawableRes(model));
        } else {
            // The snapshot is sized to the image view's current measured size and arrives later
            // through the callback.
            activity.getSnapShotHelper().requestSnapshot(type, model, color1, color2, rotX, rotY, rotZ, zoom,
                    holder.image.getMeasuredWidth(), holder.image.getMeasuredHeight(), false, bitmap -> {
                        // Drops a late bitmap: if the holder was rebound from position 3 to 7
                        // before 3's snapshot arrived, the tag now holds 7's token and 3's bitmap
                        // is ignored.
                        if (holder.image.getTag() == shown) holder.image.setImageBitmap(bitmap);
                    });
        }
    }
}
