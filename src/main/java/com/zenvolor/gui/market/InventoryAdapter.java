/*
 * Shows the player's inventory slots in a RecyclerView, each as an item picture with a caption and
 * a selection marker. Slots whose model is -1 are drawn blank; others get either a bundled
 * drawable or a bitmap rendered on request through the activity's snapshot helper and applied
 * later on the UI thread. The adapter keeps the chosen position and the holder showing it, which
 * its tap handler and MarketManager both read and reset. A tap marks the slot and reports its
 * position through MarketManager.SendResponse with 2 as the first argument.
 */
package com.zenvolor.gui.market;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ItemImages;
import app.ui.PressScaleTouchListener;
import app.ui.SnapshotManager;

import com.nvidia.devtech.NvEventQueueActivity;

import items.InventoryItem;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

public class InventoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Caches the views of one item_inventory cell; the shop list inflates the same layout.
     */
    public static class InventoryViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        public View selectionMarker;

        public ImageView itemImage;
        public TextView titleText;
        /**
         * Title colours as inflated, captured once so that a cell recycled after showing a custom
         * colour can be put back to the layout's default.
         */
        private final ColorStateList defaultTitleColors;

        public CardView coloredItemCard;

        public InventoryViewHolder(View rootView) {
            super(rootView);

            this.rootView = rootView;

            this.selectionMarker = rootView.findViewById(R.id.viewUsed);

            this.itemImage = rootView.findViewById(R.id.ivItemImage);
            this.titleText = rootView.findViewById(R.id.tvTitleText);
            this.defaultTitleColors = titleText.getTextColors();

            this.coloredItemCard = rootView.findViewById(R.id.cvColoredItem);
        }
    }

    /**
     * Holder currently showing the selection marker, kept so that a tap can hide the old marker
     * directly without a rebind; MarketManager nulls it together with selectedPosition.
     */
    public InventoryViewHolder selectedHolder = null;
    /**
     * -1 means nothing is selected, since no list position is negative.
     */
    public int selectedPosition = -1;
    /**
     * The same list object MarketManager passes in and fills, so entries added there are the ones
     * bound here.
     */
    public ArrayList<InventoryItem> items;

    private final Activity activity;

    public InventoryAdapter(ArrayList<InventoryItem> data, Activity activity) {
        this.items = data;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        bindView((InventoryViewHolder) viewHolder, pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context mContext = parent.getContext();

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View inventoryItem = inflater.inflate(R.layout.item_inventory, parent, false);

        return new InventoryViewHolder(inventoryItem);
    }

    public void bindView(final InventoryViewHolder holder, final int pos) {
        final InventoryItem item = items.get(pos);
        // Tags the image with the item it now shows; a late snapshot callback compares against
        // this tag to tell whether the holder was rebound in the meantime.
        holder.itemImage.setTag(R.id.ivItemImage, item);

        if (item.model !=-1){
            // Marker visibility is set on every bind because a recycled holder keeps whatever
            // state it had for its previous position.
            boolean selected = selectedPosition == pos;

            if (selected){
                // Binding the selected position onto a new holder moves the tracked holder with
                // it, so the next tap hides the marker on the cell that is actually on screen.
                selectedHolder = holder;
                holder.selectionMarker.setVisibility(View.VISIBLE);
            } else {
                holder.selectionMarker.setVisibility(View.GONE);
            }

            holder.titleText.setText(item.text);
            // Values longer than three characters are handed to Color.parseColor, so "#FF0000"
            // (seven characters) turns the caption red; anything of three characters or fewer
            // restores the default colours.
            if (item.textColor.length() > 3){
                holder.titleText.setTextColor(Color.parseColor(item.textColor));
            } else {
                holder.titleText.setTextColor(holder.defaultTitleColors);
            }
            holder.titleText.setVisibility(View.VISIBLE);

            // Display mode -1 uses a bundled image, anything else a rendered snapshot
            if (item.displayMode == -1){
                holder.itemImage.setImageResource(ItemImages.getItemDrawableRes(item.model));

                holder.itemImage.clearAnimation();
                holder.itemImage.setAlpha(1f);
                holder.itemImage.setVisibility(View.VISIBLE);
            } else {
                holder.itemImage.clearAnimation();
                // Hidden while waiting so that the previous bitmap of a recycled cell does not
                // show under the new caption.
                holder.itemImage.setAlpha(0f);

                ((NvEventQueueActivity) activity).getSnapShotHelper().requestSnapshot(item.displayMode, item.model, item.color1, item.color2, item.rotX, item.rotY, item.rotZ, item.zoom, holder.itemImage.getMeasuredWidth(), holder.itemImage.getMeasuredHeight(), false, new SnapshotManager.SnapshotCallback() {
                    @Override
                    public void onSnapshot(final Bitmap bm) {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                // Reference comparison: if the holder was bound to a different
                                // item before the render arrived, the bitmap is dropped instead of
                                // overwriting the newer content.
                                if (holder.itemImage.getTag(R.id.ivItemImage) != item) {
                                    return;
                                }
                                holder.itemImage.setImageBitmap(bm);

                                holder.itemImage.clearAnimation();
                                holder.itemImage.setAlpha(1f);
                                holder.itemImage.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });
            }

            holder.itemImage.setOnTouchListener(new PressScaleTouchListener(activity, holder.itemImage));
            holder.itemImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The previous selection is unmarked first; when the same holder is tapped
                    // again its marker is hidden and at once shown again.
                    if (selectedHolder != null){
                        selectedHolder.selectionMarker.setVisibility(View.GONE);
                    }

                    selectedHolder = holder;
                    // pos is the position captured when this cell was bound.
                    selectedPosition = pos;
                    selectedHolder.selectionMarker.setVisibility(View.VISIBLE);

                    MarketManager mgrMarket = NvEventQueueActivity.getInstance().getMarketManager();
                    // Tells the native side which inventory slot was tapped.
                    mgrMarket.SendResponse(2, 1, pos);
                }
            });
        } else {
            // Empty slot: marker, caption and image are all hidden, and alpha 0 matches the
            // waiting state of the snapshot path.
            holder.selectionMarker.setVisibility(View.GONE);

            holder.titleText.setVisibility(View.GONE);

            holder.itemImage.clearAnimation();
            holder.itemImage.setAlpha(0f);

            holder.itemImage.setVisibility(View.GONE);
        }
    }
}
