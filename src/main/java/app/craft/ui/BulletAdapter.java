/*
 * Shows bullet items in a RecyclerView. Each row has a title, an icon and an optional tinted
 * border, and the user can pick one row. The adapter keeps one selection through selectedPosition
 * and selectedHolder. Binding restores the marker on the selected row. A click moves the marker,
 * opens a preview and reports the choice to the craft manager taken from NvEventQueueActivity.
 * Snapshot icons are requested asynchronously and applied on the UI thread.
 */
package app.craft.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.zenvolor.gui.craft.CraftManager;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

import app.ui.ItemImages;
import app.ui.PressScaleTouchListener;

public class BulletAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is held by reference, not copied. Changes the caller makes show up on the next
     * bind, and getItemCount reads its size directly.
     */
    public ArrayList<BulletItem> items;

    /**
     * Holder that currently shows the selection marker. A click hides the marker here before
     * showing it on the clicked row. Both clicks and the binding of the selected position set this
     * field.
     */
    public BulletHolder selectedHolder = null;
    /**
     * Adapter position of the selected row. At -1 no position matches during binding, so no marker
     * is shown.
     */
    public int selectedPosition = -1;

    Context context;


    /**
     * Caches the child views of item_bullet so that binding does not search the layout again.
     */
    public class BulletHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView nameView;

        ImageView borderView;

        View selectedView;

        private final View rootView;

        public BulletHolder(View v) {
            super(v);
            rootView = v;

            selectedView = rootView.findViewById(R.id.selectedView);

            borderView = rootView.findViewById(R.id.thingsBorder);

            iconView = rootView.findViewById(R.id.ivItemIcon);

            nameView = rootView.findViewById(R.id.tvItemName);
        }
    }

    public BulletAdapter(ArrayList<BulletItem> persons, Context context) {
        this.items = persons;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates BulletHolder instances.
        bindBullet((BulletHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the XML layout params apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bullet, parent, false);
        return new BulletHolder(v);
    }

    public void bindBullet(BulletHolder holder, final int position) {
        BulletItem item = items.get(position);

        // A recycled holder keeps the marker state of the row it last showed, so both branches set
        // it explicitly.
        if (selectedPosition == position) {

            // Rebinding the selected row records this holder, so the next click hides the marker
            // on the view that actually shows it.
            this.selectedHolder = holder;
            holder.selectedView.setVisibility(View.VISIBLE);

        } else {

            holder.selectedView.setVisibility(View.GONE);

        }

        holder.nameView.setText(item.title);

        // Items without a model use a static drawable; others get a rendered snapshot once the view is measured
        holder.iconView.setTag(item);
        if (item.modelId == -1) {
            holder.iconView.setImageResource(ItemImages.getItemDrawableRes(item.iconResId));
            holder.iconView.clearAnimation();
            // clearAnimation stops any fade still running on a recycled view before a new 300 ms
            // fade to full opacity starts.
            holder.iconView.animate().alpha(1f).setDuration(300);

        } else {

            // Posting waits until after layout, so the measured width and height passed to the
            // request are real sizes and not 0 from an unmeasured view.
            holder.iconView.post(() -> {
                NvEventQueueActivity.getInstance().getSnapShotHelper().requestSnapshot(item.modelId, item.iconResId, item.id,
                        item.variant, item.offsetX, item.offsetY, item.offsetZ, item.scale, holder.iconView.getMeasuredWidth(), holder.iconView.getMeasuredHeight(), true,
                        bitmap -> NvEventQueueActivity.getInstance().
                                runOnUiThread(() -> {
                                    // The holder may have been rebound to another item before the
                                    // bitmap arrives. An identity check against the tag drops a
                                    // bitmap meant for a stale item.
                                    if (holder.iconView.getTag() != item) {
                                        return;
                                    }
                                    holder.iconView.setImageBitmap(bitmap);
                                    holder.iconView.clearAnimation();
                                    holder.iconView.animate().alpha(1f).setDuration(300);
                                }));
            });
        }

        final String colorInt = item.borderColor;

        // The border color arrives as a numeric code; unknown codes leave the border unchanged
         if(colorInt.equals("-1")) {

            holder.borderView.setVisibility(View.GONE);

        } else if (colorInt.equals("-2147483393")) {
             holder.borderView.setColorFilter(Color.parseColor("#ff7d16ff"));
             holder.borderView.setVisibility(View.VISIBLE);
         } else if (colorInt.equals("8388863")) {
            holder.borderView.setColorFilter(Color.parseColor("#ffde021f"));
            holder.borderView.setVisibility(View.VISIBLE);
         } else if (colorInt.equals("41215")) {
             holder.borderView.setColorFilter(Color.parseColor("#ffffcf42"));
             holder.borderView.setVisibility(View.VISIBLE);
         }

        // The touch and click listeners are replaced on every bind, so a recycled row always acts
        // for the item it now shows.
        holder.rootView.setOnTouchListener(new PressScaleTouchListener(context, holder.rootView));

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Clearing the old marker first keeps at most one marker visible.
                if (selectedHolder != null) {
                    selectedHolder.selectedView.setVisibility(View.GONE);
                }

                holder.selectedView.setVisibility(View.VISIBLE);
                selectedHolder = holder;
                // This is the position captured when the row was bound.
                selectedPosition = position;

                CraftManager craftManager = NvEventQueueActivity.getInstance().getCraftManager();

                craftManager.showItemPreview(item);

                // Code 2 with the item's itemId is sent after the preview is shown.
                craftManager.SendResponse(2, item.itemId);

            }
        });
    }
}
