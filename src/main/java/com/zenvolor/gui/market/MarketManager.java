/*
 * Builds and runs the market screen, an overlay with a back button, buy and sell buttons and two
 * lists: the player's inventory and the shop stock. onCreateView inflates the screen onto the
 * activity's front UI layout, wires the buttons and fills both lists with 200 empty slots; the add
 * and update methods then place item data, and setTitle writes the heading. Each user action is
 * reported through the native SendResponse. The two item lists are fields shared by reference with
 * the adapters, and a null views marks a screen that is not built, which the mutators check. close
 * empties both lists and drops views before dismissing.
 */
package com.zenvolor.gui.market;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.overlay.FadingOverlay;
import app.ui.LayoutSizes;
import app.ui.PressScaleTouchListener;
import app.ui.ViewUtils;

import com.nvidia.devtech.NvEventQueueActivity;

import items.InventoryItem;
import items.ShopItem;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

public class MarketManager extends FadingOverlay {

    /**
     * References to the screen's widgets and adapters, filled in by onCreateView and dropped as a
     * whole by close.
     */
    public static class Views {
        AppCompatImageView btnBack = null;
        TextView tvScreenTitle = null;

        ImageButton btnBuy = null;
        ImageButton btnSell = null;

        RecyclerView rvInventory = null;
        InventoryAdapter inventoryAdapter = null;
        RecyclerView rvShopInventory = null;
        ShopAdapter shopAdapter = null;
    }
    /**
     * Null before onCreateView and after close; while it is null the add, update and clear methods
     * do nothing.
     */
    public Views views = null;

    /**
     * Kept across openings and handed to InventoryAdapter as its own list, so adding here or
     * through views.inventoryAdapter.items touches the same entries.
     */
    private final ArrayList<InventoryItem> inventoryItems = new ArrayList<>();
    private final ArrayList<ShopItem> shopItems = new ArrayList<>();

    public MarketManager(NvEventQueueActivity activity) {
        super(activity);
    }

    /**
     * Implemented in native code. In the calls made by this class and the adapters, the first
     * argument is 0 for the screen buttons, 1 for a shop tap and 2 for an inventory tap; the
     * second is 0 for back, 1 for buy and for item taps, and 2 for sell; the third is the tapped
     * position, or 0.
     */
    public native void SendResponse(int response, int action, int position);

    @Override
    public void onCreateView(){
        // Guards against building a second copy of the screen while one is attached.
        if (isAttached()){
            return;
        }

        // Must be set before the slot-filling loops below, because addInventoryItem and
        // addShopItem ignore calls while views is null.
        views = new Views();
        container = (ViewGroup) ((LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.lavka_type_screen, null);

        // addView gives the container layout params from its parent, which are read back as
        // FrameLayout.LayoutParams and set to fill it.
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(container, MATCH_PARENT, MATCH_PARENT);
        FrameLayout.LayoutParams container_lp = (FrameLayout.LayoutParams) container.getLayoutParams();
        container_lp.width = MATCH_PARENT;
        container_lp.height = MATCH_PARENT;

        container.setLayoutParams(container_lp);
        container.setZ(LayoutSizes.subtitleTextSize);

        AppCompatImageView btnBack = container.findViewById(R.id.btnBack);
        views.btnBack = btnBack;
        btnBack.setOnTouchListener(new PressScaleTouchListener(activity, btnBack));
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendResponse(0, 0, 0);
            }
        });

        views.tvScreenTitle = container.findViewById(R.id.tvScreenTitle);

        ImageButton btnBuy = container.findViewById(R.id.btnBuy);
        views.btnBuy = btnBuy;
        btnBuy.setOnTouchListener(new PressScaleTouchListener(activity, btnBuy));
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the selection in both lists before reporting the purchase, so no cell
                // stays marked once the action is sent; notifyDataSetChanged rebinds each visible
                // cell with its marker hidden.
                if (views != null){
                    InventoryAdapter inventoryAdapter = (InventoryAdapter) views.rvInventory.getAdapter();
                    if (inventoryAdapter != null){
                        inventoryAdapter.selectedHolder = null;
                        inventoryAdapter.selectedPosition = -1;
                        inventoryAdapter.notifyDataSetChanged();
                    }

                    ShopAdapter shopAdapter = (ShopAdapter) views.rvShopInventory.getAdapter();
                    if (shopAdapter != null) {
                        shopAdapter.selectedHolder = null;
                        shopAdapter.selectedPosition = -1;
                        shopAdapter.notifyDataSetChanged();
                    }
                }

                SendResponse(0, 1, 0);
            }
        });
        ImageButton btnSell = container.findViewById(R.id.btnSell);
        views.btnSell = btnSell;
        btnSell.setOnTouchListener(new PressScaleTouchListener(activity, btnSell));
        btnSell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same selection reset as the buy button, followed by the sell action.
                if (views != null) {
                    InventoryAdapter inventoryAdapter = (InventoryAdapter) views.rvInventory.getAdapter();
                    if (inventoryAdapter != null){
                        inventoryAdapter.selectedHolder = null;
                        inventoryAdapter.selectedPosition = -1;
                        inventoryAdapter.notifyDataSetChanged();
                    }

                    ShopAdapter shopAdapter = (ShopAdapter) views.rvShopInventory.getAdapter();
                    if (shopAdapter != null) {
                        shopAdapter.selectedHolder = null;
                        shopAdapter.selectedPosition = -1;
                        shopAdapter.notifyDataSetChanged();
                    }
                }

                SendResponse(0, 2, 0);
            }
        });

        views.rvInventory = container.findViewById(R.id.rvInventory);
        // Built on the field list, which close has emptied, so each opening starts from zero
        // entries before the 200 placeholders are added.
        InventoryAdapter inventoryAdapter = new InventoryAdapter(inventoryItems, activity);
        views.inventoryAdapter = inventoryAdapter;
        views.rvInventory.setAdapter(inventoryAdapter);

        // Both lists start with 200 empty slots
        for (int i = 0; i < 200; i++){
            // Placeholder slots carry model -1, which the adapters draw as empty; with 200
            // entries, updateInventoryItem accepts indexes 0 to 199.
            addInventoryItem(i, -1, -1, 0, 0, 0, 0, 0, 0, "", "");
        }

        views.rvShopInventory = container.findViewById(R.id.rvShopInventory);
        ShopAdapter shopAdapter = new ShopAdapter(shopItems, activity);
        views.shopAdapter = shopAdapter;
        views.rvShopInventory.setAdapter(shopAdapter);

        for (int i = 0; i < 200; i++){
            addShopItem(i, -1, -1, 0, 0, 0, 0, 0, 0, "", "");
        }

        ViewUtils.show(container, false);
    }

    /**
     * listId 0 empties the inventory list and 1 the shop list; any other value, a null views or an
     * adapter not yet set leaves everything untouched. The selection is reset along with the
     * entries so that no stale position outlives them.
     */
    public void clearList(int listId){
        if (views != null){
            RecyclerView.Adapter adapter = null;
            ArrayList items = null;

            switch (listId){
                case 0:
                    InventoryAdapter inventoryAdapter = (InventoryAdapter) views.rvInventory.getAdapter();
                    if (inventoryAdapter == null) return;
                    adapter = inventoryAdapter;

                    inventoryAdapter.selectedHolder = null;
                    inventoryAdapter.selectedPosition = -1;
                    items = inventoryAdapter.items;
                    break;

                case 1:
                    ShopAdapter shopAdapter = (ShopAdapter) views.rvShopInventory.getAdapter();
                    if (shopAdapter == null) return;
                    adapter = shopAdapter;

                    shopAdapter.selectedHolder = null;
                    shopAdapter.selectedPosition = -1;
                    items = shopAdapter.items;
                    break;

                default:
                    return;
            }

            // Clears the shared field list itself, so the manager's own list becomes empty as
            // well.
            items.clear();
            adapter.notifyDataSetChanged();
        }
    }

    public void close(){
        // The lists are cleared before views is dropped, since clearList does nothing once views
        // is null; clearing also keeps a later onCreateView on this object from appending 200 more
        // slots to the old entries.
        clearList(0);
        clearList(1);

        views = null;

        ViewUtils.show(container, true);
        super.dismiss();
    }

    /**
     * Appends only: the index argument is stored in the item, not used as the list position, so
     * entries land in call order.
     */
    public void addInventoryItem(int index, int displayMode, int model, int color1, int color2, float rotX, float rotY, float rotZ, float zoom, String text, String textColor){
        if (views != null){
            InventoryItem item = new InventoryItem(index, displayMode, model, color1, color2, rotX, rotY, rotZ, zoom, text, textColor);
            views.inventoryAdapter.items.add(item);
        }
    }

    /**
     * Replaces the entry at index and redraws only that cell; index must lie within the current
     * list, 0 to 199 after onCreateView, or ArrayList.set throws IndexOutOfBoundsException. Unlike
     * the add methods, it also requires the overlay to be attached.
     */
    public void updateInventoryItem(int index, int displayMode, int model, int color1, int color2, float rotX, float rotY, float rotZ, float zoom, String text, String textColor){
        if (isAttached() && (views != null)){
            InventoryItem item = new InventoryItem(index, displayMode, model, color1, color2, rotX, rotY, rotZ, zoom, text, textColor);
            views.inventoryAdapter.items.set(index, item);
            views.inventoryAdapter.notifyItemChanged(index);
        }
    }

    /**
     * Shop counterpart of addInventoryItem; the last string goes to ShopItem where the inventory
     * version takes a text colour.
     */
    public void addShopItem(int index, int displayMode, int model, int color1, int color2, float rotX, float rotY, float rotZ, float zoom, String text, String sub){
        if (views != null){
            ShopItem item = new ShopItem(index, displayMode, model, color1, color2, rotX, rotY, rotZ, zoom, text, sub);
            views.shopAdapter.items.add(item);
        }
    }

    /**
     * Same contract as updateInventoryItem, applied to the shop list.
     */
    public void updateShopItem(int index, int displayMode, int model, int color1, int color2, float rotX, float rotY, float rotZ, float zoom, String text, String sub){
        if (isAttached() && (views != null)){
            ShopItem item = new ShopItem(index, displayMode, model, color1, color2, rotX, rotY, rotZ, zoom, text, sub);
            views.shopAdapter.items.set(index, item);
            views.shopAdapter.notifyItemChanged(index);
        }
    }

    public void setTitle(String newTitle){
        // refresh runs whether or not the screen is attached; the title is written only when
        // attached, and reads views, which onCreateView sets.
        super.refresh();
        if (isAttached()) {
            views.tvScreenTitle.setText(newTitle);
            ViewUtils.show(container, true);
        }
    }
}
