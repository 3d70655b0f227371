/*
 * Renders CharacteristicItem2 rows from the items list and loads each icon from one of three
 * sources: a bundled drawable, a URL in TuneManager's vinyl or neon list, or an asynchronous
 * snapshot. Selection lives in two fields: selectedPosition decides the highlight on every bind,
 * and selectedHolder lets an icon tap hide the old highlight at once without a rebind. Icon taps
 * and cart taps both report to the shared TuneManager through SendResponse, with first code 3 and
 * the row's position as the last value.
 */
package com.zenvolor.gui.tune;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.tuning.CharacteristicItem2;
import app.ui.ItemImages;
import app.ui.PressScaleTouchListener;
import app.ui.SnapshotManager;

import com.bumptech.glide.Glide;
import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

/**
 * Adapter for tuning options. Each row has an optional label badge, an optional discount badge, an
 * icon, a name and a price. The highlight and cart button appear only on the selected row.
 */
public class ComponentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Public and read on every bind; whoever replaces or changes the list must notify the adapter.
     */
    public ArrayList<CharacteristicItem2> items;
    public final Activity activity;
    /**
     * The holder that last showed the selection, set on bind and on an icon tap; it is used only
     * to hide the old highlight directly.
     */
    public CharacteristicViewHolder selectedHolder = null;
    /**
     * Selected position, or -1 for none. Binding uses it to show the highlight and cart button on
     * the correct recycled view.
     */
    public int selectedPosition = -1;

    public ComponentAdapter(ArrayList<CharacteristicItem2> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // There is a single view type, so every holder that onCreateViewHolder makes is a
        // CharacteristicViewHolder.
        bindCharacteristic((CharacteristicViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_tuning_characteristic, parent, false);
        return new CharacteristicViewHolder(view);
    }

    public void bindCharacteristic(final CharacteristicViewHolder holder, final int position) {
        // position must lie within items, and label and discount must be non-null for the length
        // checks below.
        final CharacteristicItem2 item = items.get(position);
        // A label of length 0 or 1 counts as absent and hides the badge. Its colour strings are
        // parsed only when the badge is shown.
        if (item.label.length() > 1) {
            holder.typeText.setText(item.label);
            // Color.parseColor throws IllegalArgumentException on a string it cannot read, so a
            // shown badge needs valid colour strings.
            holder.typeText.setTextColor(Color.parseColor(item.labelColor));
            holder.typeText.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(item.labelBgColor)));
            holder.typeText.setVisibility(View.VISIBLE);
        } else {
            holder.typeText.setVisibility(View.GONE);
        }
        // The same rule as the label applies: a discount of one character or less hides the badge
        // and skips parsing its colours.
        if (item.discount.length() > 1) {
            holder.discountText.setText(item.discount);
            holder.discountText.setTextColor(Color.parseColor(item.discountColor));
            holder.discountText.setBackgroundColor(Color.parseColor(item.discountBgColor));
            holder.discountText.setVisibility(View.VISIBLE);
        } else {
            holder.discountText.setVisibility(View.GONE);
        }
        // imageType picks the icon source. -1 means a bundled drawable chosen by imageValue, 10
        // means a vinyl URL, 11 means a neon URL, and any other value means a rendered snapshot.
        // A vinyl or neon still loading for the holder's previous row is cancelled first.
        Glide.with(activity).clear(holder.iconImage);
        if (item.imageType == -1) {
            holder.iconImage.setImageResource(ItemImages.getItemDrawableRes(item.imageValue));
            holder.iconImage.clearAnimation();
            // Animation and alpha are reset because a recycled view may have been left transparent
            // by a vinyl, neon or snapshot row.
            holder.iconImage.setAlpha(1);
        } else if(item.imageType == 10){
            TuneManager tuneManager = NvEventQueueActivity.getInstance().getTuneManager();
            // Vinyl URLs are read at the same index as this adapter's position, so the two lists
            // must line up. When vinylOptions is shorter, the icon is made transparent instead of
            // throwing.
            if(position >= tuneManager.vinylOptions.size()){
                holder.iconImage.clearAnimation();
                holder.iconImage.setAlpha(0f);
            } else {
                // Example: with three vinyl entries, positions 0 to 2 load the URLs at indexes 0
                // to 2, and position 3 stays transparent.
                String url = tuneManager.vinylOptions.get(position).iUrl;
                // Glide ties the request to the activity's lifecycle and replaces any earlier
                // request on this view.
                Glide.with(activity)
                        .load(url)
                        .into(holder.iconImage);
                holder.iconImage.clearAnimation();
                // The icon is made opaque at once, and the image appears when Glide finishes the
                // load.
                holder.iconImage.setAlpha(1.0f);
            }
        } else if(item.imageType == 11){
            TuneManager tuneManager = NvEventQueueActivity.getInstance().getTuneManager();
            // Neon URLs follow the same index rule as vinyls. A position past the end leaves the
            // icon transparent.
            if(position >= tuneManager.neonOptions.size()){
                holder.iconImage.clearAnimation();
                holder.iconImage.setAlpha(0f);
            } else {
                String url = tuneManager.neonOptions.get(position).iUrl;
                Glide.with(activity)
                        .load(url)
                        .into(holder.iconImage);
                holder.iconImage.clearAnimation();
                holder.iconImage.setAlpha(1.0f);
            }
        } else {
            // The icon stays transparent until the snapshot arrives. Alpha 0 keeps its layout
            // space, unlike GONE.
            holder.iconImage.clearAnimation();
            holder.iconImage.setAlpha(0f);
            ((NvEventQueueActivity) activity).getSnapShotHelper().requestSnapshot(
                    item.imageType,
                    item.imageValue,
                    item.sourceX,
                    item.sourceY,
                    item.cropLeft,
                    item.cropTop,
                    item.cropWidth,
                    item.cropHeight,
                    holder.iconImage.getMeasuredWidth(),
                    holder.iconImage.getMeasuredHeight(),
                    true,
                    new SnapshotManager.SnapshotCallback() {
                        @Override
                        public void onSnapshot(Bitmap bitmap) {
                            // The callback's thread is not assumed, so the view update is posted
                            // to the UI thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A recycled holder may now show another row, or none; its
                                    // adapter position then differs and the bitmap is dropped.
                                    // Example: a holder bound at 5 and rebound at 12 ignores the
                                    // late snapshot for 5.
                                    if (holder.getAdapterPosition() != position) {
                                        return;
                                    }
                                    holder.iconImage.setImageBitmap(bitmap);
                                    holder.iconImage.clearAnimation();
                                    holder.iconImage.setAlpha(1.0f);
                                }
                            });
                        }
                    });
        }
        holder.nameText.setText(item.name);
        holder.priceText.setText(item.price);
        // The cart text is set on every row, though only the selected row shows the button, so the
        // text is ready when the row is selected.
        holder.cartTypesButton.setText(item.cartLabel);
        // Both branches are set so a recycled view loses a highlight from its previous row.
        if (selectedPosition == position) {
            // Rebinding the selected row points selectedHolder at the view that now shows it.
            selectedHolder = holder;
            holder.clickedBackground.setVisibility(View.VISIBLE);
            holder.cartTypesButton.setVisibility(View.VISIBLE);
        } else {
            holder.clickedBackground.setVisibility(View.GONE);
            holder.cartTypesButton.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, replacing the one from the holder's previous row.
        holder.cartTypesButton.setOnTouchListener(new PressScaleTouchListener(activity, holder.cartTypesButton));
        // position is captured at bind time, so it stays correct only while the list is rebound
        // whenever items change.
        holder.cartTypesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart button sends codes 3 and 3. Tapping the icon selects the row and sends
                // codes 3 and 2.
                NvEventQueueActivity.getInstance().getTuneManager().SendResponse(3, 3, position);
            }
        });
        holder.iconImage.setOnTouchListener(new PressScaleTouchListener(activity, holder.iconImage));
        holder.iconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a tap on the icon changes the selection; other parts of the row do not.
                if (selectedHolder != null) {
                    selectedHolder.clickedBackground.setVisibility(View.GONE);
                    selectedHolder.cartTypesButton.setVisibility(View.GONE);
                }
                holder.clickedBackground.setVisibility(View.VISIBLE);
                holder.cartTypesButton.setVisibility(View.VISIBLE);
                selectedHolder = holder;
                // Later binds read selectedPosition to restore the highlight after the row scrolls
                // away and back.
                selectedPosition = position;
                selectedHolder.cartTypesButton.setText(item.cartLabel);
                NvEventQueueActivity.getInstance().getTuneManager().SendResponse(3, 2, position);
            }
        });
    }

    /**
     * Inner class that looks up the row's views once, so binding only sets their contents.
     */
    public final class CharacteristicViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        public final View clickedBackground;
        public final AppCompatTextView typeText;
        public final AppCompatTextView discountText;
        public final ImageView iconImage;
        public final AppCompatTextView nameText;
        public final AppCompatTextView priceText;
        public final Button cartTypesButton;

        public CharacteristicViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            clickedBackground = rootView.findViewById(R.id.clickedBg);
            typeText = rootView.findViewById(R.id.tvItemType);
            discountText = rootView.findViewById(R.id.tvItemDiscount);
            iconImage = rootView.findViewById(R.id.ivItemIcon);
            nameText = rootView.findViewById(R.id.tvItemName);
            priceText = rootView.findViewById(R.id.tvItemPrice);
            cartTypesButton = rootView.findViewById(R.id.btnCartTypes);
        }
    }
}
