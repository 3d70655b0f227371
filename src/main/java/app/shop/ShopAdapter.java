/*
 * RecyclerView adapter for item_shop cells that tracks one selected row and marks it with a badge.
 * bindItem fills each cell from its ShopItem: a category of -1 hides the content, an id of -1
 * shows a fixed drawable, and any other id requests a rendered snapshot that appears once it
 * arrives. Tapping an image moves the badge to that row and reports the position to the shop
 * manager. selectedHolder and selectedPosition are shared by bindItem and the click listeners, so
 * the badge follows its row through scrolling and rebinding. The activity must be an
 * NvEventQueueActivity for the snapshot path.
 */
package app.shop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

import app.ui.ItemImages;
import app.ui.PressScaleTouchListener;
import app.ui.SnapshotManager;
import app.ui.ViewUtils;

public class ShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public static class ShopItemHolder extends RecyclerView.ViewHolder{

        private final View itemView;

        /**
         * Visible only on the currently selected row.
         */
        public View usedBadge;
        public ImageView image;
        public TextView title;
        public CardView card;
        /**
         * Item this holder was last bound to; the snapshot callback compares against it to drop
         * bitmaps meant for an earlier item.
         */
        private ShopItem boundItem;

        public ShopItemHolder(View itemView){
            super(itemView);
            this.itemView = itemView;
            
            usedBadge = itemView.findViewById(R.id.viewUsed);
            image = itemView.findViewById(R.id.ivItemImage);
            title = itemView.findViewById(R.id.tvTitleText);
            card = itemView.findViewById(R.id.cvColoredItem);
        }
    }

    public ArrayList<ShopItem> items;
    private final Activity activity;
    /**
     * Holder that shows the badge right now; kept so a tap can hide the old badge without a
     * rebind.
     */
    private ShopItemHolder selectedHolder = null;
    /**
     * List index of the selection; -1 means none. bindItem compares by position because holders
     * are recycled and a holder alone does not identify a row.
     */
    private int selectedPosition = -1;

    public ShopAdapter(ArrayList<ShopItem> items, Activity activity){
        this.items = items;
        this.activity = activity;
    }

    /**
     * A category of -1 marks an empty slot: badge, title and image are hidden and no listeners are
     * attached here.
     */
    public void bindItem(final ShopItemHolder holder, final int position){
        final ShopItem currentItem = items.get(position);
        holder.boundItem = currentItem;
        if (currentItem.category != -1){
            // Rebinding the selected position moves selectedHolder to whichever holder now shows
            // that row, so the next tap hides the right badge.
            if (this.selectedPosition == position){
                selectedHolder = holder;
                holder.usedBadge.setVisibility(View.VISIBLE);
            } else {
                // A recycled holder may still show the badge from the row it held before.
                holder.usedBadge.setVisibility(View.GONE);
            }
            holder.title.setText(ViewUtils.toColoredText(currentItem.description));
            holder.title.setVisibility(View.VISIBLE);
            // An id of -1 means a static drawable looked up by category. Any other value means a
            // rendered snapshot of that model.
            if (currentItem.id == -1){
                holder.image.setImageResource(ItemImages.getItemDrawableRes(currentItem.category));
                // clearAnimation and alpha 1 undo the hidden state that a snapshot row or an empty
                // slot may have left on this recycled image.
                holder.image.clearAnimation();
                holder.image.setAlpha(1f);
                holder.image.setVisibility(View.VISIBLE);
            } else {
                holder.image.clearAnimation();
                // Alpha 0 keeps the previous item's picture from showing until the new bitmap
                // arrives; visibility is set only in the callback.
                holder.image.setAlpha(0f);
                ((NvEventQueueActivity) this.activity).getSnapShotHelper().requestSnapshot(currentItem.id, currentItem.category, currentItem.price, currentItem.amount, currentItem.left, currentItem.top, currentItem.width, currentItem.height, holder.image.getMeasuredWidth(), holder.image.getMeasuredHeight(), false, new SnapshotManager.SnapshotCallback() {
                    @Override
                    public void onSnapshot(final Bitmap bitmap) {
                        ShopAdapter.this.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The holder was rebound before the bitmap came back, so it is
                                // dropped rather than overwriting the newer item.
                                if (holder.boundItem != currentItem){
                                    return;
                                }
                                holder.image.setImageBitmap(bitmap);
                                holder.image.clearAnimation();
                                holder.image.setAlpha(1f);
                                holder.image.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });
            }
            // Listeners go on the image, not the whole cell, so only a tap on the picture selects
            // a row.
            holder.image.setOnTouchListener(new PressScaleTouchListener(this.activity, holder.image));
            holder.image.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    // Hides the badge on the previous selection before this holder takes it over.
                    if (ShopAdapter.this.selectedHolder != null){
                        ShopAdapter.this.selectedHolder.usedBadge.setVisibility(View.GONE);
                    }
                    selectedHolder = holder;
                    // position is the value captured when this holder was bound.
                    selectedPosition = position;
                    holder.usedBadge.setVisibility(View.VISIBLE);
                    // Sends the list position, not the category; the leading 1, 1 arguments are
                    // passed as they stand.
                    NvEventQueueActivity.getInstance().getShopManager().SendResponse(1, 1, position);
                }
            });
        } else {
            // The image is GONE here, so listeners left from an earlier bind cannot receive taps.
            holder.usedBadge.setVisibility(View.GONE);
            holder.title.setVisibility(View.GONE);
            holder.image.clearAnimation();
            holder.image.setAlpha(0f);
            holder.image.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount(){
        // Empty slots count too, since they are entries in items.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position){
        bindItem((ShopItemHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // Every row uses the same item_shop layout, so viewType is not consulted.
        return new ShopItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop, parent, false));
    }
}
