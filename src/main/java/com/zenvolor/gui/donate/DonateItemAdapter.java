/*
 * Shows donate items as grid cells from the donate_item layout. Each picture comes either from a
 * local drawable or from a snapshot that is rendered asynchronously. At most one cell is styled as
 * selected, and selectedHolder and selectedPosition record which one. Both bind and the cell click
 * handler read and write these fields, so the highlight comes back when the cell is rebound. The
 * buy button sends the item id to native code through the donate manager.
 */
package com.zenvolor.gui.donate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

import app.ui.ItemImages;
import app.ui.PressScaleTouchListener;
import app.ui.SnapshotManager;

import androidx.core.content.ContextCompat;

import shop.DonateItem;

public class DonateItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list passed to the constructor is kept, not copied. The owner adds to it and clears it
     * directly, and must call notifyDataSetChanged afterwards.
     */
    public ArrayList<DonateItem> items;
    /**
     * The holder that the last cell click styled as selected, or null. The next click uses it to
     * reset that cell's look.
     */
    public DonateItemHolder selectedHolder = null;
    /**
     * Adapter position of the selected cell, or -1 when nothing is selected. bind compares it
     * against each position it draws.
     */
    public int selectedPosition = -1;
    /**
     * Used for drawables and UI-thread posts. For snapshot items bind casts it to
     * NvEventQueueActivity, so any other Activity type throws a ClassCastException there.
     */
    private final Activity activity;

    public DonateItemAdapter(ArrayList<DonateItem> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        // The cast holds because onCreateViewHolder only ever creates DonateItemHolder instances.
        bind((DonateItemHolder) holder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new DonateItemHolder(inflater.inflate(R.layout.donate_item, parent, false));
    }

    /**
     * Redraws every part of the cell, because a recycled holder still carries the image, texts,
     * visibility, alpha and listeners of whatever it showed last.
     */
    public void bind(DonateItemHolder holder, int position) {
        DonateItem item = this.items.get(position);
        // The tag records which item this holder is showing now. The snapshot callback compares
        // against it to detect that the holder was rebound while rendering.
        holder.itemImage.setTag(item);

        // A type of -1 takes a static drawable looked up by modelId. Any other type is rendered
        // through the snapshot helper.
        if (item.type == -1) {
            holder.itemImage.setImageResource(ItemImages.getItemDrawableRes(item.modelId));
            holder.itemImage.clearAnimation();
            holder.itemImage.setAlpha(1);
            holder.itemImage.setVisibility(View.VISIBLE);

        } else {
            holder.itemImage.clearAnimation();
            holder.itemImage.setAlpha(0);

            NvEventQueueActivity activity = (NvEventQueueActivity) this.activity;
            // Passes the item's model, both colours, the three rotations and the zoom, together
            // with the view's current measured size. The result is posted to the UI thread before
            // the view is touched.
            activity.getSnapShotHelper().requestSnapshot(item.type, item.modelId, item.firstColor, item.secondColor, item.rotationX, item.rotationY, item.rotationZ, item.zoom, holder.itemImage.getMeasuredWidth(), holder.itemImage.getMeasuredHeight(), false, new SnapshotManager.SnapshotCallback() {
                @Override
                public void onSnapshot(Bitmap bitmap) {
                    DonateItemAdapter.this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Reference comparison drops stale bitmaps. For example, scrolling
                            // recycles this holder from item A to item B; when A's snapshot
                            // arrives, the tag is B and the bitmap is ignored.
                            if (holder.itemImage.getTag() != item) {
                                return;
                            }

                            holder.itemImage.setImageBitmap(bitmap);
                            holder.itemImage.clearAnimation();
                            holder.itemImage.setAlpha(1);
                            holder.itemImage.setVisibility(View.VISIBLE);
                        }
                    });

                }
            });
        }

        holder.priceText.setText(item.price);
        holder.titleText.setText(item.title);

        // A selected cell shows its buy button and the clicked background, and dims its image,
        // price, title and icon to 0.5. Every other cell stays at 1.
        float opacity = 1f;
        // The check is by position, so the highlight is restored when the selected cell scrolls
        // back into view and is rebound.
        if (this.selectedPosition == position) {
            holder.buyButton.setVisibility(View.VISIBLE);
            holder.background.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.ic_donate_item_clicked));
            opacity = .5f;

        } else {
            holder.buyButton.setVisibility(View.INVISIBLE);
            holder.background.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.ic_item_bg));
        }
        holder.itemImage.setAlpha(opacity);
        holder.priceText.setAlpha(opacity);
        holder.titleText.setAlpha(opacity);
        holder.azIcon.setAlpha(opacity);

        // A non-empty discount always wins. The special-offer style is used only when the discount
        // is empty, and then the badge shows that empty text on the special background.
        if (item.discount.length() > 0) {
            holder.discountText.setVisibility(View.VISIBLE);
            holder.discountText.setText(item.discount);
            // Restores the background captured from the layout, since a recycled holder may still
            // carry the special-offer drawable.
            holder.discountText.setBackground(holder.defaultDiscountBackground);

        } else if (item.specialOffer) {
            holder.discountText.setVisibility(View.VISIBLE);
            holder.discountText.setText(item.discount);
            holder.discountText.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.donate_special_offer_notify));

        } else {
            holder.discountText.setVisibility(View.INVISIBLE);
        }

        // Listeners are set again on every bind so the lambdas capture this holder, this item and
        // this position.
        holder.background.setOnTouchListener(new PressScaleTouchListener(this.activity, holder.background));
        holder.background.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Resets the previously selected cell to the unselected look, the same one the
                // else branch of bind applies, before styling the clicked cell.
                if (DonateItemAdapter.this.selectedHolder != null) {
                    DonateItemAdapter.this.selectedHolder.buyButton.setVisibility(View.INVISIBLE);
                    DonateItemAdapter.this.selectedHolder.background.setBackground(ContextCompat.getDrawable(DonateItemAdapter.this.activity, R.drawable.ic_item_bg));

                    DonateItemAdapter.this.selectedHolder.itemImage.setAlpha(1f);
                    DonateItemAdapter.this.selectedHolder.priceText.setAlpha(1f);
                    DonateItemAdapter.this.selectedHolder.titleText.setAlpha(1f);
                    DonateItemAdapter.this.selectedHolder.azIcon.setAlpha(1f);
                }

                DonateItemAdapter.this.selectedHolder = holder;
                // Stores the position captured at bind time, which later binds compare against.
                DonateItemAdapter.this.selectedPosition = position;
                holder.buyButton.setVisibility(View.VISIBLE);
                holder.background.setBackground(ContextCompat.getDrawable(DonateItemAdapter.this.activity, R.drawable.ic_donate_item_clicked));
                holder.itemImage.setAlpha(.5f);
                holder.priceText.setAlpha(.5f);
                holder.titleText.setAlpha(.5f);
                holder.azIcon.setAlpha(.5f);
            }
        });
        holder.buyButton.setOnTouchListener(new PressScaleTouchListener(this.activity, holder.buyButton));
        holder.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends action 2, type 1 and the item id as the value. It goes through the global
                // activity instance, not this adapter's activity field.
                NvEventQueueActivity.getInstance().getDonateManager().SendResponse(2, 1, item.id);
            }
        });
    }

    /**
     * Looks up the cell's subviews once, so bind can restyle them without searching again.
     */
    public static class DonateItemHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        public LinearLayout background;
        public ImageView itemImage;
        public Button buyButton;
        public TextView priceText;
        public TextView titleText;
        public AppCompatImageView azIcon;
        public TextView discountText;
        private final Drawable defaultDiscountBackground;

        public DonateItemHolder(View view) {
            super(view);
            this.rootView = view;

            this.background = view.findViewById(R.id.donate_item_background);
            this.itemImage = view.findViewById(R.id.market_item);
            this.buyButton = view.findViewById(R.id.donate_buy_button);
            this.titleText = view.findViewById(R.id.itemTittle);
            this.priceText = view.findViewById(R.id.market_price);
            this.azIcon = view.findViewById(R.id.donate_az_icon);
            this.discountText = view.findViewById(R.id.donate_discount_notify);
            // Captured once from the inflated layout, so bind can switch the badge back after
            // using the special-offer drawable.
            this.defaultDiscountBackground = this.discountText.getBackground();
        }
    }
}
