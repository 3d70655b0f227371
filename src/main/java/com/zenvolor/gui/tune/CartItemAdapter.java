/*
 * Shows the tuning cart as a RecyclerView list, where each NamePair becomes one item_tuning_cart
 * row with its name as the item text and its value as the price text. RecyclerView calls
 * onCreateViewHolder to build rows and onBindViewHolder to fill them, and onBindViewHolder hands
 * off to bindCartItem. Tapping a row's remove icon sends codes 8 and 2 with that row's position to
 * the tune manager of the running NvEventQueueActivity. The items list itself is not changed here.
 */
package com.zenvolor.gui.tune;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.tuning.NamePair;
import app.ui.PressScaleTouchListener;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

public class CartItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied, and read on every count and bind, so a caller that changes it
     * must notify the adapter before the rows update.
     */
    public ArrayList<NamePair> items;
    public final Activity activity;
    public CartViewHolder selectedHolder = null;
    public int selectedPosition = -1;

    public CartItemAdapter(ArrayList<NamePair> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a CartViewHolder.
        bindCartItem((CartViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_tuning_cart, parent, false);
        return new CartViewHolder(view);
    }

    /**
     * The click listener captures position as it was at bind time, so a tap reports the index the
     * row had when it was last bound.
     */
    public void bindCartItem(final CartViewHolder holder, final int position) {
        final NamePair item = items.get(position);
        holder.nameText.setText(item.name);
        holder.priceText.setText(item.value);
        holder.removeIcon.setOnTouchListener(new PressScaleTouchListener(activity, holder.removeIcon));
        holder.removeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item itself is not passed; only its index goes out with the two fixed codes.
                NvEventQueueActivity.getInstance().getTuneManager().SendResponse(8, 2, position);
            }
        });
    }

    public final class CartViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        public final TextView nameText;
        public final TextView priceText;
        public final ImageView removeIcon;

        public CartViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            nameText = rootView.findViewById(R.id.tvItemName);
            priceText = rootView.findViewById(R.id.tvItemPrice);
            removeIcon = rootView.findViewById(R.id.ivRemoveCart);
        }
    }
}
