/*
 * Shows inventory items in a RecyclerView. Each row has a title, an image and a center view tinted
 * from the item's colorHex. Images load as in the bullet list: a static drawable when modelId is
 * -1, otherwise a snapshot requested after layout and applied on the UI thread only if the view
 * still shows the same item. A click sends the item's iconResId to the craft manager with code 10,
 * and no selection state is kept.
 */
package app.craft.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

import app.ui.ItemImages;
import app.ui.PressScaleTouchListener;

public class InventoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<InventoryItem> items;
    Context context;

    public class InventoryHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        ImageView imageView;
        TextView titleView;

        View centerView;
        View coloredView;

        private final View rootView;

        public InventoryHolder(View v) {
            super(v);
            rootView = v;

            centerView = rootView.findViewById(R.id.viewCenter);
            coloredView = rootView.findViewById(R.id.viewColored);
            imageView = rootView.findViewById(R.id.ivItemImage);
            iconView = rootView.findViewById(R.id.ivItemIcon);
            titleView = rootView.findViewById(R.id.tvTitleText);
        }
    }

    public InventoryAdapter(ArrayList<InventoryItem> persons, Context context) {
        this.items = persons;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates InventoryHolder instances.
        bindItem((InventoryHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inventory, parent, false);
        return new InventoryHolder(v);
    }

    public void bindItem(InventoryHolder holder, final int position) {

        InventoryItem item = items.get(position);

        holder.titleView.setText(item.title);
        // The tag is the identity checked when a snapshot returns, so it is set before any request
        // goes out.
        holder.imageView.setTag(item);

        // Items without a model use a static drawable; others get a rendered snapshot once the view is measured
        if (item.modelId == -1) {

            holder.imageView.setImageResource(ItemImages.getItemDrawableRes(item.iconResId));
            holder.imageView.clearAnimation();
            holder.imageView.animate().alpha(1f).setDuration(300);

        } else {

            // Clears the picture left by a previously bound item, so the row stays empty until its
            // own snapshot arrives.
            holder.imageView.setImageDrawable(null);
            // Waiting for layout makes the measured size passed to the request non-zero.
            holder.imageView.post(() -> {
                NvEventQueueActivity.getInstance().getSnapShotHelper().requestSnapshot(item.modelId, item.iconResId, item.id,
                        item.variant, item.offsetX, item.offsetY, item.offsetZ, item.scale, holder.imageView.getMeasuredWidth(), holder.imageView.getMeasuredHeight(), true,
                        bitmap -> NvEventQueueActivity.getInstance().
                                runOnUiThread(() -> {
                                    // Drops the bitmap if the holder was rebound to a different
                                    // item while the snapshot was pending.
                                    if (holder.imageView.getTag() != item) {
                                        return;
                                    }
                                    holder.imageView.setImageBitmap(bitmap);
                                    holder.imageView.clearAnimation();
                                    holder.imageView.animate().alpha(1f).setDuration(300);
                                }));
            });
        }

        final String colorInt = item.colorHex;

        // Both views are made visible on every bind, whatever state a recycled holder had.
        holder.centerView.setVisibility(View.VISIBLE);
        // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for an unknown format, so colorHex must be in such a form. For
        // example, "#FF0000" tints the center red.
        holder.centerView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(colorInt)));

        holder.coloredView.setVisibility(View.VISIBLE);


        holder.rootView.setOnTouchListener(new PressScaleTouchListener(context, holder.rootView));

        // The listener is recreated on each bind, so the click always reports the item currently
        // shown.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The value sent with code 10 is iconResId, not id.
                NvEventQueueActivity.getInstance().getCraftManager().SendResponse(10, item.iconResId);
            }
        });
    }
}
