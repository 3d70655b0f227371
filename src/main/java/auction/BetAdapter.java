/*
 * Backs a RecyclerView with a list it keeps without copying, so the owner edits that list and then
 * calls notifyDataChanged. Each bind clears the old picture and asks the snapshot helper for a
 * square picture of the lot's item. The callback fills the picture in only if the holder still
 * sits at the bound position.
 */
package auction;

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
 * The lots of the container on auction, a cell each with its item's snapshot and description.
 */
public class BetAdapter extends RecyclerView.Adapter<BetAdapter.ViewHolder> {
    /**
     * Public and shared with the caller; changes made through it show only after
     * notifyDataChanged.
     */
    public final ArrayList<LotItem> items;
    private final NvEventQueueActivity activity;

    public BetAdapter(ArrayList<LotItem> items, NvEventQueueActivity activity) {
        this.items = items;
        this.activity = activity;
    }

    /**
     * A full refresh, so every visible row binds again and requests its snapshot again.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_lot, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LotItem item = items.get(position);
        holder.description.setText(item.description);
        // Clearing first keeps a recycled holder from showing the previous lot's picture while the
        // new snapshot is pending.
        holder.image.setImageBitmap(null);
        // The _60sdp dimension in pixels, used as both width and height, so the picture is square.
        int size = activity.getResources().getDimensionPixelSize(R.dimen._60sdp);
        // The lot's eight values go in their declaration order, followed by the size twice and
        // true.
        activity.getSnapShotHelper().requestSnapshot(item.gridX, item.gridY, item.cellX, item.cellY, item.sizeX, item.sizeY,
                item.posX, item.posY, size, size, true, bitmap -> {
                    // The holder may show another lot by the time the snapshot arrives
                    if (holder.getAdapterPosition() == position) holder.image.setImageBitmap(bitmap);
                });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView description;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.lot_image);
            description = view.findViewById(R.id.lot_description);
        }
    }
}
