/*
 * Builds and drives a full-screen inventory overlay. Its rows are pushed in through public add and
 * update calls, and its button presses go back out through the native SendResponse method.
 * onCreateView inflates the layout once and binds each RecyclerView to an adapter over one of the
 * item lists. It also fills most lists with placeholder rows, so that later update calls can
 * replace rows by position. showTab switches which panels are visible, updateStats sets the three
 * bars and requests a character snapshot, and destroyView2 empties the lists, drops the view
 * holder and dismisses the overlay. Every add, update, tab and stats call does nothing while views
 * is null.
 */
package com.zenvolor.gui.inventory;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.nvidia.devtech.NvEventQueueActivity;

import inventoryitems.AccessoryAdapter;
import inventoryitems.AccessoryItem;
import inventoryitems.MainItem;
import inventoryitems.MainItemsAdapter;
import inventoryitems.ButtonItem;
import inventoryitems.ButtonsAdapter;
import inventoryitems.SubAdapter;
import inventoryitems.SubItem;
import inventoryitems.UpgradeItem;
import inventoryitems.UpgradesAdapter;
import inventoryitems.WalletAdapter;
import inventoryitems.WalletItem;
import inventoryitems.WarehouseAdapter;
import inventoryitems.WarehouseItem;

import app.overlay.FadingOverlay;
import app.ui.LayoutSizes;
import app.ui.PressScaleTouchListener;
import app.ui.SnapshotManager;
import app.ui.ViewUtils;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

/**
 * Extends FadingOverlay, whose container, activity, isAttached, refresh and dismiss members this
 * class relies on.
 */
public class InventoryManager extends FadingOverlay {

    /**
     * Holder for every view and adapter looked up in onCreateView; a fresh instance is made on
     * each creation and all fields stay null until then.
     */
    public static class InventoryViews {
        AppCompatImageView backButton = null;
        AppCompatTextView titleText = null;

        LinearProgressIndicator healthBar = null, shieldBar = null, foodBar = null;

        RecyclerView buttonsRecycler = null;
        ButtonsAdapter buttonsAdapter = null;

        RecyclerView mainRecycler = null;
        MainItemsAdapter mainAdapter = null;
        AppCompatImageView characterImage = null;

        RecyclerView subRecycler = null;
        SubAdapter subAdapter = null;

        RecyclerView accessoriesRecycler = null;
        AccessoryAdapter accessoriesAdapter = null;

        RecyclerView upgradesRecycler = null;
        UpgradesAdapter upgradesAdapter = null;

        RecyclerView walletRecycler = null;
        WalletAdapter walletAdapter = null;

        Button accessoriesButton = null, upgradesButton = null, walletButton = null;

        Group characterGroup = null;
        ConstraintLayout vehicleLayout = null;
        AppCompatImageView vehicleBg = null;
        RecyclerView vehicleAccessoriesRecycler = null, vehicleTechRecycler = null, vehicleVisualRecycler = null;
        LinearProgressIndicator oilBar = null, engineBar = null;
        LinearLayout vehicleInfoButtons = null;
        AppCompatImageButton vehicleTechButton = null, vehicleVisualButton = null;

        ConstraintLayout warehouseLayout = null;
        RecyclerView warehouseRecycler = null;
        WarehouseAdapter warehouseAdapter = null;
        EditText storeMoneyField = null;
    }

    /**
     * Backing lists handed to the adapters in onCreateView; they belong to the manager, while the
     * views holder is replaced on each creation.
     */
    private final ArrayList<ButtonItem> buttonItems = new ArrayList<>();
    private final ArrayList<MainItem> mainItems = new ArrayList<>();
    private final ArrayList<AccessoryItem> accessoryItems = new ArrayList<>();
    private final ArrayList<SubItem> subItems = new ArrayList<>();
    private final ArrayList<UpgradeItem> upgradeItems = new ArrayList<>();
    private final ArrayList<WalletItem> walletItems = new ArrayList<>();
    private final ArrayList<WarehouseItem> warehouseItems = new ArrayList<>();

    /**
     * Null before onCreateView and again after destroyView2; every public add, update, tab and
     * stats method checks it first, so it also serves as the created or destroyed flag.
     */
    public InventoryViews views = null;

    public InventoryManager(NvEventQueueActivity act) { super(act); }

    /**
     * Implemented in native code; each click handler here passes 0 as action, a fixed dialogId and
     * 0 as listItem.
     */
    public native void SendResponse(int action, int dialogId, int listItem);

    @Override
    public void onCreateView() {
        // Keeps a second layout from being inflated and added when isAttached() already reports
        // true.
        if (isAttached()) return;
        views = new InventoryViews();
        LayoutInflater vi = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's XML layout params are not applied; the
        // addView call below supplies MATCH_PARENT on both axes instead.
        container = (ViewGroup) vi.inflate(R.layout.main_inventory, null);
        // Added to the activity's front UI layout, so the overlay sits over whatever that layout
        // already holds.
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(container, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) container.getLayoutParams();
        flp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        flp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        container.setLayoutParams(flp);

        // Sets the container's z to the value LayoutSizes.subtitleTextSize holds, which draws it
        // above siblings with a lower z.
        container.setZ(LayoutSizes.subtitleTextSize);

        views.backButton = container.findViewById(R.id.btnBack);
        views.backButton.setOnTouchListener(new PressScaleTouchListener(activity, views.backButton));
        // The back press only reports dialogId 0 through the native bridge; the overlay is not
        // closed here.
        views.backButton.setOnClickListener(v -> SendResponse(0,0, 0));

        views.titleText = container.findViewById(R.id.tvInventory);

        views.healthBar = container.findViewById(R.id.ivHealthBar);
        views.shieldBar = container.findViewById(R.id.ivShieldBar);
        views.foodBar = container.findViewById(R.id.ivFoodBar);

        views.buttonsRecycler = container.findViewById(R.id.rvButtonInventory);
        views.buttonsAdapter = new ButtonsAdapter(buttonItems, activity);
        views.buttonsRecycler.setAdapter(views.buttonsAdapter);

        views.mainRecycler = container.findViewById(R.id.rvMainInventory);
        views.mainAdapter = new MainItemsAdapter(mainItems, activity);
        views.mainRecycler.setAdapter(views.mainAdapter);
        // Forty placeholder rows with -1 in the slot and itemId parameters. updateMainItem
        // replaces rows by position, so positions 0 to 39 must already exist or ArrayList.set
        // throws IndexOutOfBoundsException.
        for (int i = 0; i < 40;i++) {
            addMainItem(i,-1,-1,0,0,0,0,0,0,"","");
        }

        views.characterImage = container.findViewById(R.id.ivCharacterImage);

        views.subRecycler = container.findViewById(R.id.rvSubInventory);
        views.subAdapter = new SubAdapter(subItems, activity);
        views.subRecycler.setAdapter(views.subAdapter);
        // The sub list starts visible, matching the state that tab 1 restores.
        views.subRecycler.setVisibility(View.VISIBLE);

        // Three fixed sub rows at positions 0, 1 and 2, told apart by -1, -2 and -3 in the
        // parameter named rotX; updateSubItem can only target these three positions unless more
        // rows are added.
        addSubItem(0,-1,-1,0,0,0,0,0,0,"");
        addSubItem(1,-1,-2,0,0,0,0,0,0,"");
        addSubItem(2,-1,-3,0,0,0,0,0,0,"");

        views.accessoriesRecycler = container.findViewById(R.id.rvAccessoriesInventory);
        views.accessoriesAdapter = new AccessoryAdapter(accessoryItems, activity);
        views.accessoriesRecycler.setAdapter(views.accessoriesAdapter);
        // Twenty accessory placeholders at positions 0 to 19, for updateAccessory to overwrite.
        for (int i = 0; i < 20;i++) {
            addAccessory(i,-1,-1,0,0,0,0,0,0,"",false);
        }

        views.upgradesRecycler = container.findViewById(R.id.rvUpgradesInventory);
        views.upgradesAdapter = new UpgradesAdapter(upgradeItems, activity);
        views.upgradesRecycler.setAdapter(views.upgradesAdapter);
        // Twenty upgrade placeholders; updateUpgrade uses its itemId argument as the position, so
        // itemId must fall in 0 to 19.
        for (int i = 0; i < 20;i++) {
            addUpgrade(i,-1,-1,0,0,0,0,0,0,"");
        }

        views.walletRecycler = container.findViewById(R.id.rvWalletInventory);
        views.walletAdapter = new WalletAdapter(walletItems, activity);
        views.walletRecycler.setAdapter(views.walletAdapter);
        // Thirteen wallet placeholders at positions 0 to 12; the wallet list then starts hidden
        // until tab 6 shows it.
        for (int i = 0; i < 13;i++) {
            addWalletItem(i,-1,-1,0,0,0,0,0,0,"",false);
        }
        views.walletRecycler.setVisibility(View.GONE);

        views.accessoriesButton = container.findViewById(R.id.btnAccessories);
        views.accessoriesButton.setOnTouchListener(new PressScaleTouchListener(activity, views.accessoriesButton));
        // The accessories, upgrades and wallet buttons send dialogIds 4, 5 and 6; the matching
        // visual switch happens only when showTab is later called with 4, 5 or 6.
        views.accessoriesButton.setOnClickListener(v -> SendResponse(0,4, 0));
        views.upgradesButton = container.findViewById(R.id.btnUpgrades);
        views.upgradesButton.setOnTouchListener(new PressScaleTouchListener(activity, views.upgradesButton));
        views.upgradesButton.setOnClickListener(v -> SendResponse(0,5, 0));
        views.walletButton = container.findViewById(R.id.btnWallet);
        views.walletButton.setOnTouchListener(new PressScaleTouchListener(activity, views.walletButton));
        views.walletButton.setOnClickListener(v -> SendResponse(0,6, 0));

        views.characterGroup = container.findViewById(R.id.groupCharacter);

        views.vehicleLayout = container.findViewById(R.id.layoutVehicle);
        views.vehicleBg = container.findViewById(R.id.ivVehicleBg);
        views.vehicleAccessoriesRecycler = container.findViewById(R.id.rvVehicleAccessories);
        views.vehicleTechRecycler = container.findViewById(R.id.rvVehicleTech);
        views.vehicleVisualRecycler = container.findViewById(R.id.rvVehicleVisual);

        views.oilBar = container.findViewById(R.id.ivOilBar);
        views.engineBar = container.findViewById(R.id.ivEngineBar);

        views.vehicleInfoButtons = container.findViewById(R.id.vehicleInfoButtons);
        views.vehicleTechButton = container.findViewById(R.id.btnVehicleTechnical);
        views.vehicleVisualButton = container.findViewById(R.id.btnVehicleVisual);

        views.warehouseLayout = container.findViewById(R.id.layoutWarehouse);
        views.warehouseRecycler = container.findViewById(R.id.rvWarehouse);
        views.warehouseAdapter = new WarehouseAdapter(warehouseItems, activity);
        views.warehouseRecycler.setAdapter(views.warehouseAdapter);
        // Twenty warehouse placeholders; updateWarehouseItem uses its id argument as the position.
        for (int i = 0; i < 20;i++) {
            addWarehouseItem(i,-1,-1,0,0,0,0,0,0,"","");
        }
        views.storeMoneyField = container.findViewById(R.id.etStoreMoney);
        views.storeMoneyField.setOnTouchListener(new PressScaleTouchListener(activity, views.storeMoneyField));
        views.storeMoneyField.setOnClickListener(v -> SendResponse(0,8, 0));

        // The container goes to ViewUtils.hide at the end of creation and to ViewUtils.show in
        // resume, so creating the inventory and displaying it are separate steps.
        ViewUtils.hide(container, false);
    }

    /**
     * Appends to the adapter's list without a notify call, unlike addButton; rows appended in
     * onCreateView are in place before the container is shown.
     */
    public void addAccessory(int index, int modelId, int ped, int slotId, int itemId, float rotX,
                             float rotY, float rotZ, float camZoom, String name, boolean equipped) {
        if (views == null) return;
        AccessoryItem item = new AccessoryItem(index, modelId, ped, slotId,
                itemId, rotX, rotY, rotZ, camZoom, name, equipped);
        views.accessoriesAdapter.items.add(item);
    }

    public void updateAccessory(int index, int modelId, int ped, int slotId, int itemId, float rotX,
                                float rotY, float rotZ, float camZoom, String name, boolean equipped) {
        // Update calls need both an attached overlay and a live holder. index is the list
        // position, so the 20 placeholders allow 0 to 19, and any value past the list size throws
        // IndexOutOfBoundsException.
        if (!isAttached()) return;
        if (views == null) return;
        AccessoryItem item = new AccessoryItem(index, modelId, ped, slotId,
                itemId, rotX, rotY, rotZ, camZoom, name, equipped);
        views.accessoriesAdapter.items.set(index, item);
        // notifyItemChanged rebinds only this row, leaving the other rows and the scroll position
        // as they are.
        views.accessoriesAdapter.notifyItemChanged(index);
    }

    /**
     * Buttons get no placeholders in onCreateView, so rows appear only through this method; it
     * notifies the whole data set, so new rows show up even while the list is on screen.
     */
    public void addButton(String label, int callback, boolean luxor) {
        if (views == null) return;
        ButtonItem item = new ButtonItem(label, callback, luxor);
        views.buttonsAdapter.items.add(item);
        views.buttonsAdapter.notifyDataSetChanged();
    }

    /**
     * index must point at a button already appended by addButton; for example, after three
     * addButton calls only 0 to 2 are valid.
     */
    public void updateButton(int index, String label, int callback, boolean luxor) {
        if (!isAttached()) return;
        if (views == null) return;
        ButtonItem item = new ButtonItem(label, callback, luxor);
        views.buttonsAdapter.items.set(index, item);
        views.buttonsAdapter.notifyItemChanged(index);
    }

    /**
     * Teardown order matters: clearItems returns early once views is null, so the lists are
     * emptied before the holder is dropped. Types 0 to 5 are cleared through their adapters with a
     * notify, while the upgrade list has no case in clearItems and is cleared directly on the
     * field. Afterwards every add, update, tab and stats call does nothing until onCreateView runs
     * again.
     */
    public void destroyView2() {
        clearItems(0);
        clearItems(1);
        clearItems(2);
        clearItems(3);
        clearItems(4);
        clearItems(5);
        upgradeItems.clear();
        views = null;
        ViewUtils.hide(container, true);
        super.dismiss();
    }

    /**
     * Appends like addAccessory; on top of the 40 placeholders from onCreateView, a further call
     * creates row 40 and grows the list.
     */
    public void addMainItem(int index, int slot, int itemId, int amount, int extra, float extraFloat1,
                            float extraFloat2, float extraFloat3, float extraFloat4, String itemName, String ammoName) {
        if (views == null) return;
        MainItem item = new MainItem(index, slot, itemId, amount, extra, extraFloat1,
                extraFloat2, extraFloat3, extraFloat4, itemName, ammoName);
        views.mainAdapter.items.add(item);
    }

    // 0 main, 1 sub, 2 accessories, 3 warehouse, 4 buttons, 5 wallet
    private void clearItems(int type) {
        // Does nothing when views is null, when type is outside 0 to 5, or when the matching
        // RecyclerView has no adapter. Each branch casts to the adapter class that onCreateView
        // installed, so a different adapter type there would throw ClassCastException.
        if (views == null) return;
        RecyclerView.Adapter adapter;
        ArrayList list;
        if (type == 0) {
            adapter = (MainItemsAdapter) views.mainRecycler.getAdapter();
            if (adapter == null) return;
            list = ((MainItemsAdapter) adapter).items;
        } else if (type == 1) {
            adapter = (SubAdapter) views.subRecycler.getAdapter();
            if (adapter == null) return;
            list = ((SubAdapter) adapter).items;
        } else if (type == 2) {
            adapter = (AccessoryAdapter) views.accessoriesRecycler.getAdapter();
            if (adapter == null) return;
            list = ((AccessoryAdapter) adapter).items;
        } else if (type == 3) {
            adapter = (WarehouseAdapter) views.warehouseRecycler.getAdapter();
            if (adapter == null) return;
            list = ((WarehouseAdapter) adapter).items;
        } else if (type == 4) {
            adapter = (ButtonsAdapter) views.buttonsRecycler.getAdapter();
            if (adapter == null) return;
            list = ((ButtonsAdapter) adapter).items;
        } else if (type == 5) {
            adapter = (WalletAdapter) views.walletRecycler.getAdapter();
            if (adapter == null) return;
            list = ((WalletAdapter) adapter).items;
        } else return;
        // Raw types let one clear and one notifyDataSetChanged serve all six cases; the full-set
        // notify is needed because every row position is gone.
        list.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Tabs 1, 2 and 3 set the title and show one of the character group, the vehicle layout or the
     * warehouse layout. Tabs 4, 5 and 6 leave the title alone and switch the pane under the
     * character between accessories, upgrades and wallet, along with the three button images. Any
     * other tab value changes nothing, and additionalText and isNotClear are read only by tabs 7,
     * 10 and 11.
     */
    public void showTab(int tab, String text, String additionalText, boolean isNotClear) {
        if (views == null) return;
        if (tab == 1) {

            views.titleText.setText(text);
            views.characterGroup.setVisibility(View.VISIBLE);
            views.vehicleLayout.setVisibility(View.GONE);
            views.warehouseLayout.setVisibility(View.GONE);

            // Tab 1 resets the character side to its default: sub list visible and the three
            // optional lists hidden.
            views.accessoriesButton.setBackgroundResource(R.drawable.ic_btn_accessories_red);
            views.upgradesButton.setBackgroundResource(R.drawable.ic_btn_upgrades);
            views.walletButton.setBackgroundResource(R.drawable.ic_btn_wallet_grey);

            views.subRecycler.setVisibility(View.VISIBLE);
            views.accessoriesRecycler.setVisibility(View.GONE);
            views.upgradesRecycler.setVisibility(View.GONE);
            views.walletRecycler.setVisibility(View.GONE);

        } else if (tab == 2) {

            views.titleText.setText(text);
            views.characterGroup.setVisibility(View.GONE);
            views.vehicleLayout.setVisibility(View.VISIBLE);
            views.warehouseLayout.setVisibility(View.GONE);

        } else if (tab == 3) {

            views.titleText.setText(text);
            views.characterGroup.setVisibility(View.GONE);
            views.vehicleLayout.setVisibility(View.GONE);
            views.warehouseLayout.setVisibility(View.VISIBLE);
            // Tab 3 hides the money field, while tabs 7, 10 and 11 leave it untouched when
            // isNotClear is false; for example, tab 7 with false after tab 10 with true keeps the
            // earlier text visible.
            views.storeMoneyField.setVisibility(View.GONE);

        } else if (tab == 4) {

            views.accessoriesButton.setBackgroundResource(R.drawable.ic_btn_accessories_white);
            views.upgradesButton.setBackgroundResource(R.drawable.ic_btn_upgrades);
            views.walletButton.setBackgroundResource(R.drawable.ic_btn_wallet_grey);

            views.subRecycler.setVisibility(View.VISIBLE);
            views.accessoriesRecycler.setVisibility(View.VISIBLE);
            views.upgradesRecycler.setVisibility(View.GONE);
            views.walletRecycler.setVisibility(View.GONE);
            // scheduleLayoutAnimation replays any layout animation set on the list at its next
            // layout, so the items animate in each time this tab is chosen.
            views.accessoriesRecycler.scheduleLayoutAnimation();

        } else if (tab == 5) {

            views.accessoriesButton.setBackgroundResource(R.drawable.ic_btn_accessories_red);
            views.upgradesButton.setBackgroundResource(R.drawable.ic_btn_upgrades_white);
            views.walletButton.setBackgroundResource(R.drawable.ic_btn_wallet_grey);

            views.subRecycler.setVisibility(View.VISIBLE);
            views.accessoriesRecycler.setVisibility(View.GONE);
            views.upgradesRecycler.setVisibility(View.VISIBLE);
            views.walletRecycler.setVisibility(View.GONE);
            views.upgradesRecycler.scheduleLayoutAnimation();

        } else if (tab == 6) {

            views.accessoriesButton.setBackgroundResource(R.drawable.ic_btn_accessories_red);
            views.upgradesButton.setBackgroundResource(R.drawable.ic_btn_upgrades);
            views.walletButton.setBackgroundResource(R.drawable.ic_btn_wallet_white);

            // INVISIBLE rather than GONE keeps the sub list's space in the layout while the wallet
            // list is shown.
            views.subRecycler.setVisibility(View.INVISIBLE);
            views.accessoriesRecycler.setVisibility(View.GONE);
            views.upgradesRecycler.setVisibility(View.GONE);
            views.walletRecycler.setVisibility(View.VISIBLE);
            views.walletRecycler.scheduleLayoutAnimation();

        } else if (tab == 7) {

            // Warehouse layout; the money field is filled and shown only on request
            views.titleText.setText(text);
            views.characterGroup.setVisibility(View.GONE);
            views.vehicleLayout.setVisibility(View.GONE);
            views.warehouseLayout.setVisibility(View.VISIBLE);
            if (isNotClear) {
                views.storeMoneyField.setText(additionalText);
                views.storeMoneyField.setVisibility(View.VISIBLE);
            }

        } else if (tab == 10) {

            // Tabs 10 and 11 repeat tab 7 step for step.
            views.titleText.setText(text);
            views.characterGroup.setVisibility(View.GONE);
            views.vehicleLayout.setVisibility(View.GONE);
            views.warehouseLayout.setVisibility(View.VISIBLE);
            if (isNotClear) {
                views.storeMoneyField.setText(additionalText);
                views.storeMoneyField.setVisibility(View.VISIBLE);
            }

        } else if (tab == 11) {

            views.titleText.setText(text);
            views.characterGroup.setVisibility(View.GONE);
            views.vehicleLayout.setVisibility(View.GONE);
            views.warehouseLayout.setVisibility(View.VISIBLE);
            if (isNotClear) {
                views.storeMoneyField.setText(additionalText);
                views.storeMoneyField.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * The bars use a fixed 0 to 100 range, and ProgressBar clamps values outside it, so health 150
     * shows a full bar and -5 an empty one. The other eight arguments go straight to the snapshot
     * request together with the character image's measured size, which is 0 by 0 if the image has
     * not been measured yet.
     */
    public void updateStats(int isPlayer, int isWeapon, int model, int color, float pos, float angle,
                            float z, float scale, int health, int armor, int food) {
        if (views == null) return;
        LinearProgressIndicator bar;
        bar = views.healthBar;
        bar.setMax(100);
        bar.setProgress(health);
        bar = views.shieldBar;
        bar.setMax(100);
        bar.setProgress(armor);
        bar = views.foodBar;
        bar.setMax(100);
        bar.setProgress(food);
        NvEventQueueActivity.getInstance().getSnapShotHelper().requestSnapshot(
                isPlayer, isWeapon, model, color, pos, angle, z, scale, views.characterImage.getMeasuredWidth(), views.characterImage.getMeasuredHeight(), true,
                new SnapshotManager.SnapshotCallback() {
                    @Override
                    public void onSnapshot(Bitmap bitmap) {
                        // View changes are posted through runOnUiThread because Android views may
                        // only be touched on the UI thread.
                        NvEventQueueActivity.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checks views again because destroyView2 can run between the
                                // request and the reply.
                                if (views == null) return;
                                views.characterImage.setImageBitmap(bitmap);
                                // clearAnimation stops any running view Animation before the fade
                                // to full opacity over 300 ms; animate() starts on its own without
                                // a start() call.
                                views.characterImage.clearAnimation();
                                views.characterImage.animate()
                                        .alpha(1f)
                                        .setDuration(300);
                            }
                        });
                    }
                });
    }

    public void updateMainItem(int index, int slot, int itemId, int amount, int extra, float extraFloat1,
                               float extraFloat2, float extraFloat3, float extraFloat4, String itemName, String ammoName) {
        // index is the row position; with the 40 placeholders, 0 to 39 are valid.
        if (!isAttached()) return;
        if (views == null) return;
        MainItem item = new MainItem(index, slot, itemId, amount, extra, extraFloat1,
                extraFloat2, extraFloat3, extraFloat4, itemName, ammoName);
        views.mainAdapter.items.set(index, item);
        views.mainAdapter.notifyItemChanged(index);
    }

    public void resume() {
        // The base class refresh runs first, and the container is then shown only if the overlay
        // is still attached.
        super.refresh();
        if (isAttached()) ViewUtils.show(container, true);
    }

    public void addSubItem(int i, int model, int rotX, int rotY, int rotZ, float x, float y, float z,
                           float scale, String modelName) {
        // Appends without a notify call; onCreateView adds exactly three rows this way.
        if (views == null) return;
        SubItem item = new SubItem(i, model, rotX, rotY, rotZ,
                x, y, z, scale, modelName);
        views.subAdapter.items.add(item);

    }

    public void updateSubItem(int i, int model, int rotX, int rotY, int rotZ, float x, float y, float z,
                              float scale, String modelName) {
        // i is the row position, valid from 0 to 2 when only the three rows from onCreateView
        // exist.
        if (!isAttached()) return;
        if (views == null) return;
        SubItem item = new SubItem(i, model, rotX, rotY, rotZ,
                x, y, z, scale, modelName);
        views.subAdapter.items.set(i, item);
        views.subAdapter.notifyItemChanged(i);
    }

    public void addUpgrade(int itemId, int modelId, int installed, int installedColor, int installedPrice,
                           float y, float height, float angle, float scale, String modelName) {
        // The itemId argument is also the row position used by updateUpgrade, which is why
        // onCreateView passes 0 to 19 in order.
        if (views == null) return;
        UpgradeItem item = new UpgradeItem(itemId, modelId, installed, installedColor,
                installedPrice, y, height, angle, scale, modelName);
        views.upgradesAdapter.items.add(item);

    }

    public void updateUpgrade(int itemId, int modelId, int installed, int installedColor,
                              int installedPrice, float y, float height, float angle, float scale, String modelName) {
        if (!isAttached()) return;
        if (views == null) return;
        UpgradeItem item = new UpgradeItem(itemId, modelId, installed, installedColor,
                installedPrice, y, height, angle, scale, modelName);
        // itemId serves as the position, so itemId 7 replaces the eighth row.
        views.upgradesAdapter.items.set(itemId, item);
        views.upgradesAdapter.notifyItemChanged(itemId);
    }

    public void addWalletItem(int index, int modelId, int id, int action, int extra, float x, float y, float z, float scale, String modelName, boolean state) {
        // Appends without a notify call; the 13 rows from onCreateView cover positions 0 to 12.
        if (views == null) return;
        WalletItem item = new WalletItem(index, modelId, id,
                action, extra, x, y, z, scale, modelName, state);
        views.walletAdapter.items.add(item);
    }

    public void updateWalletItem(int index, int modelId, int id, int action, int extra, float x, float y, float z, float scale, String modelName, boolean state) {
        if (!isAttached()) return;
        if (views == null) return;
        WalletItem item = new WalletItem(index, modelId, id,
                action, extra, x, y, z, scale, modelName, state);
        // index is the row position, 0 to 12 when only the placeholders are present.
        views.walletAdapter.items.set(index, item);
        views.walletAdapter.notifyItemChanged(index);
    }

    public void addWarehouseItem(int id, int serverId, int modelId, int amount, int max, float rotX, float rotY,
                                 float z, float scale, String modelName, String additionalName) {
        // Appends without a notify call; onCreateView fills positions 0 to 19 with id equal to the
        // position.
        if (views == null) return;
        WarehouseItem item = new WarehouseItem(id, serverId, modelId, amount, max, rotX, rotY,
                z, scale, modelName, additionalName);
        views.warehouseAdapter.items.add(item);
    }

    public void updateWarehouseItem(int id, int serverId, int modelId, int amount, int max, float rotX, float rotY,
                                    float z, float scale, String modelName, String additionalName) {
        if (!isAttached()) return;
        if (views == null) return;
        WarehouseItem item = new WarehouseItem(id, serverId, modelId, amount, max, rotX, rotY,
                z, scale, modelName, additionalName);
        // id is used as the row position, so a row must already exist there; id 20 throws when
        // only the 20 placeholders are present.
        views.warehouseAdapter.items.set(id, item);
        views.warehouseAdapter.notifyItemChanged(id);
    }
}
