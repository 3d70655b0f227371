/*
 * Shows a three-column grid shop overlay on the front UI layout, backed by a GrandShopAdapter.
 * Unlike the list shop, items accumulate in a local list whether or not the view exists. While
 * attached, addItem pushes the whole list to the adapter, so items sent before the overlay is
 * built are kept. showWithTitle refreshes the overlay and shows the container with a header. hide
 * clears the recycled views, the adapter and the local list before dismissing, and the back, close
 * and buy buttons report to native code through onReturnShop.
 */
package com.zenvolor.gui.shopmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import app.overlay.FadingOverlay;
import app.shop.GrandShopAdapter;
import app.shop.ShopItem;
import app.ui.PressScaleTouchListener;
import app.ui.ViewUtils;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

public class SkinShopManager extends FadingOverlay {
    /**
     * Handed to the adapter on construction and again by each addItem while attached; hide and
     * clearItems empty it.
     */
    private final ArrayList<ShopItem> items = new ArrayList<>();
    public RecyclerView recycler = null;
    public GrandShopAdapter adapter;
    private AppCompatTextView headerText;

    public SkinShopManager(NvEventQueueActivity activity) {
        super(activity);
    }

    @Override
    public void onCreateView() {
        if(!isAttached()) {
            LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            container = (ViewGroup) inflater.inflate(R.layout.grand_accessories_shop, null);

            NvEventQueueActivity.getInstance().getFrontUILayout().addView(container, -1, -1);

            final View parentView = container;
            recycler = parentView.findViewById(R.id.shop_recycler);
            recycler.setLayoutManager(new GridLayoutManager(activity, 3));
            recycler.setDrawingCacheEnabled(true);
            recycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            adapter = new GrandShopAdapter(items, NvEventQueueActivity.getInstance());
            recycler.setAdapter(adapter);

            headerText = parentView.findViewById(R.id.shop_header);

            AppCompatImageView backButton = parentView.findViewById(R.id.shop_back_button);
            backButton.setOnTouchListener(new PressScaleTouchListener(activity, backButton));
            // Each button sends one code as both action and item index: back sends 253, buy 254
            // and close 255.
            backButton.setOnClickListener(v -> onReturnShop(253, 253));

            AppCompatImageView closeButton = parentView.findViewById(R.id.shop_close_button);
            closeButton.setOnTouchListener(new PressScaleTouchListener(activity, closeButton));
            closeButton.setOnClickListener(v -> onReturnShop(255, 255));

            AppCompatTextView buyButton = parentView.findViewById(R.id.shop_buy_button);
            buyButton.setOnTouchListener(new PressScaleTouchListener(activity, buyButton));
            buyButton.setOnClickListener(v -> onReturnShop(254, 254));

            ViewUtils.hide(container, false);
        }
    }

    public void hide() {
        // The recycled view pool is cleared first, so cached item views from this session are
        // discarded along with the data.
        recycler.getRecycledViewPool().clear();
        GrandShopAdapter adapter = (GrandShopAdapter) recycler.getAdapter();
        if(adapter != null) {
            adapter.items.clear();
            adapter.notifyDataSetChanged();
        }

        items.clear();
        ViewUtils.hide(container, true);
        super.dismiss();
    }

    /**
     * Empties only the local list and does not notify the adapter.
     */
    public void clearItems() {
        items.clear();
    }

    public void showWithTitle(String title) {
        super.refresh();

        if(isAttached()) {
            // The header is set only when refresh left the overlay attached, because headerText
            // exists only after onCreateView.
            headerText.setText(title);
            ViewUtils.show(container, true);
        }
    }

    public native void onReturnShop(int action, int itemIndex);

    public void addItem(int id, int typeIcon, int amount, int moneyType, float left_preview_model, float top_preview_model, float rotateX, float rotateY, String itemName, String itemDescription) {
        final ShopItem item = new ShopItem();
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
        items.add(item);

        // While detached the item is only stored; the next attached addItem sends the whole
        // accumulated list.
        if(isAttached()) {
            adapter.setItems(items);
        }
    }
}
