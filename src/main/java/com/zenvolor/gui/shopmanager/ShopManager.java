/*
 * Shows a full-screen shop list overlay on the activity's front UI layout, with its entries held
 * by a ShopAdapter. onCreateView builds the layout once and leaves it hidden, and showWithTitle
 * refreshes the overlay, sets the title and shows it. addItem appends entries only while the views
 * holder exists. hide empties the adapter, drops the holder and dismisses, so items sent
 * afterwards are ignored until the views are rebuilt. The back button reports through the native
 * SendResponse.
 */
package com.zenvolor.gui.shopmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import app.overlay.FadingOverlay;
import app.shop.ShopAdapter;
import app.shop.ShopItem;
import app.ui.LayoutSizes;
import app.ui.PressScaleTouchListener;
import app.ui.ViewUtils;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

public class ShopManager extends FadingOverlay {
    /**
     * A non-null instance in views marks the span between onCreateView and hide in which items and
     * titles are accepted.
     */
    public static class ShopViews {
        AppCompatImageView backButton = null;
        TextView titleView = null;
        RecyclerView inventoryList = null;
        ShopAdapter adapter = null;
    }

    public ShopViews views = null;
    private final ArrayList<ShopItem> items = new ArrayList<>();

    public ShopManager(NvEventQueueActivity activity) {
        super(activity);
    }

    @Override
    public void onCreateView() {
        if(!isAttached()) {
            views = new ShopViews();
            final LayoutInflater layoutInflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            container = (ViewGroup) layoutInflater.inflate(R.layout.shop_screen, null);

            NvEventQueueActivity.getInstance().getFrontUILayout().addView(container, -1, -1);

            // The cast works only because addView into the front layout gave the container
            // FrameLayout params; both sizes are then forced to fill the parent.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)container.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            container.setLayoutParams(params);
            container.setZ(LayoutSizes.subtitleTextSize);

            final View parentView = container;

            views.backButton = parentView.findViewById(R.id.btnBack);
            views.backButton.setOnTouchListener(new PressScaleTouchListener(activity, views.backButton));
            // The click only reports 0, 0, 0 to native code and does not hide the overlay itself.
            views.backButton.setOnClickListener(v -> SendResponse(0, 0, 0));

            views.titleView = parentView.findViewById(R.id.tvScreenTitle);

            views.inventoryList = parentView.findViewById(R.id.rvShopInventory);
            views.adapter = new ShopAdapter(items, activity);
            views.inventoryList.setAdapter(views.adapter);

            ViewUtils.hide(container, false);
        }
    }

    public void hide() {
        if(views != null) {
            // The adapter is read back from the list view rather than from views.adapter, then
            // emptied and notified so no rows remain when the container fades out.
            ShopAdapter adapter = (ShopAdapter) views.inventoryList.getAdapter();
            if(adapter != null) {
                adapter.items.clear();
                adapter.notifyDataSetChanged();
            }
        }
        views = null;

        ViewUtils.hide(container, true);
        super.dismiss();
    }

    public native void SendResponse(int type, int action, int itemIndex);

    /**
     * Fields are copied as given: typeIcon goes to category, amount to price, moneyType to amount,
     * and the two rotation floats to width and height.
     */
    public void addItem(int id, int typeIcon, int amount, int moneyType, float left_preview_model, float top_preview_model, float rotateX, float rotateY, String itemName, String itemDescription) {
        if (views != null) {
            ShopItem item = new ShopItem();
            item.id = id;
            item.category = typeIcon;
            item.price = amount;
            item.amount = moneyType;
            item.left = left_preview_model;
            item.top = top_preview_model;
            item.width = rotateX;
            item.height = rotateY;
            item.name = itemName;
            item.description = itemDescription;

            views.adapter.items.add(item);
            views.adapter.notifyDataSetChanged();
        }
    }

    public void showWithTitle(String title) {
        super.refresh();

        // Title and visibility are applied only if refresh left the overlay attached; a null views
        // holder skips just the title.
        if(isAttached()) {
            if(views != null) {
                views.titleView.setText(title);
            }
            ViewUtils.show(container, true);
        }
    }
}
