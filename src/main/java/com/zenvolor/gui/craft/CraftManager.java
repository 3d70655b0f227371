/*
 * Drives a crafting overlay whose contents are pushed in by outside calls, and whose button
 * presses go back through the native SendResponse method as a pair of numbers. onCreateView
 * inflates the layout once, wires every button and list, and leaves the container hidden. show
 * then sets the title and reveals it, and hide empties the lists, drops the view holder and fades
 * the container out. The views holder doubles as a liveness flag: every public update method
 * returns early while it is null, so calls that arrive before creation or after hide are ignored.
 * showResult switches the action area between idle, running, success and failure states, while
 * model snapshots render asynchronously and are applied back on the UI thread.
 */
package com.zenvolor.gui.craft;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.overlay.FadingOverlay;

import app.craft.ui.BulletAdapter;
import app.craft.ui.BulletItem;
import app.craft.ui.CraftMenuAdapter;
import app.craft.ui.InventoryAdapter;
import app.craft.ui.InventoryItem;

import app.ui.LayoutSizes;
import app.ui.PressScaleTouchListener;
import app.ui.SnapshotManager;
import app.ui.ViewUtils;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

public class CraftManager extends FadingOverlay {

    /**
     * Native entry point for every button on this screen: the first argument groups the control
     * and the second picks the action inside that group. Back sends 0/0, minus and plus send 3/1
     * and 3/2, start and stop creation send 4/1 and 4/2, cancel sends 5/1 and accept sends 6/1.
     */
    public native void SendResponse(int sender, int buttonId);

    /**
     * Initial item lists handed to the menu, craft and resource adapters in onCreateView; all
     * later edits go through the adapters' items fields rather than through these fields.
     */
    private final ArrayList<String> menuItems = new ArrayList<>();
    private final ArrayList<BulletItem> craftItems = new ArrayList<>();
    private final ArrayList<InventoryItem> resourceItems = new ArrayList<>();
    /**
     * Three fixed locked-slot panels filled in onCreateView; the array outlives the views holder
     * and is refilled each time the screen is created.
     */
    private final BlockedSlot[] blockedSlots = new BlockedSlot[3];
    /**
     * Holder for every looked-up view; null before onCreateView and after hide, and each public
     * method checks it before touching any widget.
     */
    public CraftViews views = null;
    public CraftManager(NvEventQueueActivity activity) {
        super(activity);
    }

    @Override
    public void onCreateView() {
        // Prevents inflating and adding a second copy of the screen while the overlay is already
        // attached.
        if(isAttached()) return;
        this.views = new CraftViews();
        // Inflated without a parent and then added to the front UI layer at full size, so the
        // overlay covers the whole activity.
        this.container = (ViewGroup) ((LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.craft_screen, null);
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(container, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT; // Ширина
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT; // Высота
        container.setLayoutParams(layoutParams);
        // Raises the container's Z by the subtitle text size value, so it draws above sibling
        // views with a lower Z in the same layer.
        container.setZ(LayoutSizes.subtitleTextSize);

        views.btnBack = container.findViewById(R.id.btnBack);
        views.tvTitle = container.findViewById(R.id.tvTitle);
        // Press feedback is a separate touch listener; the action itself is the click listener,
        // which reports 0/0 to native code.
        views.btnBack.setOnTouchListener(new PressScaleTouchListener(activity, views.btnBack));
        views.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendResponse(0, 0);
            }
        });

        views.rvMenu = container.findViewById(R.id.rvMenu);
        // Each list gets its own LinearLayoutManager, because a layout manager can serve only one
        // RecyclerView; the menu tabs and the resource row scroll horizontally, the craft list
        // vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        views.rvMenu.setLayoutManager(layoutManager);
        views.menuAdapter = new CraftMenuAdapter(menuItems, activity);
        views.rvMenu.setAdapter(views.menuAdapter);

        views.rvCraft = container.findViewById(R.id.rvCraft);
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        views.rvCraft.setLayoutManager(layoutManager);
        views.craftAdapter = new BulletAdapter(craftItems, activity);
        views.rvCraft.setAdapter(views.craftAdapter);

        views.ivBgFlashLight = container.findViewById(R.id.ivBgFlashLight);
        views.ivItemIcon = container.findViewById(R.id.ivItemIcon);
        views.tvItemName = container.findViewById(R.id.tvItemName);
        views.tvItemDescription = container.findViewById(R.id.tvItemDescription);

        views.rvNeedResources = container.findViewById(R.id.rvNeedResources);
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        views.rvNeedResources.setLayoutManager(layoutManager);
        views.resourcesAdapter = new InventoryAdapter(resourceItems, activity);
        views.rvNeedResources.setAdapter(views.resourcesAdapter);

        views.btnMinus = container.findViewById(R.id.ivMinus);
        views.btnMinus.setOnTouchListener(new PressScaleTouchListener(activity, views.btnMinus));
        // Minus and plus only report 3/1 and 3/2; the count on screen changes only when
        // setResourcesCount is called.
        views.btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendResponse(3, 1);
            }
        });
        views.tvResourcesCount = container.findViewById(R.id.tvResourcesCount);
        views.btnPlus = container.findViewById(R.id.ivPlus);
        views.btnPlus.setOnTouchListener(new PressScaleTouchListener(activity, views.btnPlus));
        views.btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendResponse(3, 2);
            }
        });

        Resources res = activity.getResources();
        // Slot views are found by building the id names craftBlocked_0, craftBlocked_1 and
        // craftBlocked_2 at runtime, so the layout must declare those three ids. Each slot's
        // children are then looked up inside that slot's own layout, because the three panels
        // share the same child ids.
        for(int i = 0; i < 3; i++) {
            blockedSlots[i] = new BlockedSlot();
            blockedSlots[i].layout = container.findViewById(res.getIdentifier("craftBlocked_" + i, "id", activity.getPackageName()));
            blockedSlots[i].nameText = blockedSlots[i].layout.findViewById(R.id.nameTextView);
            blockedSlots[i].valueText = blockedSlots[i].layout.findViewById(R.id.valueTextView);
            blockedSlots[i].valueIcon = blockedSlots[i].layout.findViewById(R.id.ivValueIcon);
        }

        // Start and stop creation buttons; showResult types 3 and 4 decide which one is visible.
        views.btnEnableCreate = container.findViewById(R.id.btnEnableCreateItem);
        views.btnEnableCreate.setOnTouchListener(new PressScaleTouchListener(activity, views.btnEnableCreate));
        views.btnEnableCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendResponse(4, 1);
            }
        });
        views.btnDisableCreate = container.findViewById(R.id.btnDisableCreateItem);
        views.btnDisableCreate.setOnTouchListener(new PressScaleTouchListener(activity, views.btnDisableCreate));
        views.btnDisableCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendResponse(4, 2);
            }
        });
        views.progressBar = container.findViewById(R.id.progressBar);
        // Cancel is visible only while showResult type 1 is showing the progress bar.
        views.btnCancelCraft = container.findViewById(R.id.btnCancelCraft);
        views.btnCancelCraft.setOnTouchListener(new PressScaleTouchListener(activity, views.btnCancelCraft));
        views.btnCancelCraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendResponse(5, 1);
            }
        });

        views.successLayout = container.findViewById(R.id.successLayout);
        views.tvCraftSuccessTitle = container.findViewById(R.id.tvCraftSuccessTitle);
        views.tvCraftSuccessSubTitle = container.findViewById(R.id.tvCraftSuccessSubTitle);
        views.viewTopRight = container.findViewById(R.id.viewTopRight);
        views.ivCraftedItem = container.findViewById(R.id.ivCraftedItem);
        views.tvCraftItemName = container.findViewById(R.id.tvCraftItemName);
        // Accept sits inside the success panel, which showResult type 2 reveals and every other
        // handled type hides again.
        views.btnAcceptCraft = container.findViewById(R.id.btnAcceptCraft);
        views.btnAcceptCraft.setOnTouchListener(new PressScaleTouchListener(activity, views.btnAcceptCraft));
        views.btnAcceptCraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendResponse(6, 1);
            }
        });


        // The screen is built hidden; only show makes the container visible, after it sets the
        // title.
        container.setVisibility(View.GONE);
    }

    /**
     * The lists are cleared before views is nulled, because clearList returns at once on a null
     * holder. Dropping the holder afterwards turns late snapshot callbacks and incoming updates
     * into no-ops, and then the container fades out.
     */
    public void hide() {

        if(views != null) {
            // The menu adapter is read back from its RecyclerView and emptied here, because
            // clearList has no case for the menu.
            CraftMenuAdapter adapter = (CraftMenuAdapter) views.rvMenu.getAdapter();

            if(adapter != null) {
                adapter.items.clear();
                adapter.notifyDataSetChanged();
            }
        }

        clearList(0);
        clearList(1);

        views = null;
        super.dismiss();
        ViewUtils.hide(container, true);
    }

    /**
     * refresh runs first; if the overlay is still not attached afterwards, the title stays
     * untouched and nothing is shown.
     */
    public void show(String title) {
        super.refresh();

        if(!isAttached()) return;
        views.tvTitle.setText(title);
        ViewUtils.show(container, true);
    }

    /**
     * Type 0 empties the craft list and type 1 the resource list; any other value does nothing,
     * and so does any call while views is null.
     */
    public void clearList(int type) {
        if(views == null) return;
        switch(type) {
            case 0:
                views.craftAdapter.items.clear();
                views.craftAdapter.notifyDataSetChanged();
                return;
            case 1:
                views.resourcesAdapter.items.clear();
                views.resourcesAdapter.notifyDataSetChanged();
                return;
        }
    }

    /**
     * Items are appended in call order and duplicates are kept; notifyDataSetChanged runs once per
     * added item, so a batch of n items triggers n full refreshes.
     */
    public void addCraftItem(int id, int slot, int titleId, String color, String name, int modelId, int rot, float scale, float offX, float offY, float offZ) {
        if(views == null) return;
        BulletItem bulletItem = new BulletItem(id, slot, titleId, color, name, modelId, rot, scale, offX, offY, offZ);
        views.craftAdapter.items.add(bulletItem);
        views.craftAdapter.notifyDataSetChanged();
    }

    /**
     * Menu titles are appended as plain strings in call order, and only hide removes them.
     */
    public void addMenuItem(String title) {
        if(views == null) return;
        views.menuAdapter.items.add(title);
        views.menuAdapter.notifyDataSetChanged();
    }

    /**
     * Adds one required-resource cell; textColor and bgColor are passed to the InventoryItem
     * unchanged.
     */
    public void addResourceItem(int modelId, int rot, String name, String text, int textColor, int bgColor, float scale, float offX, float offY, float offZ) {
        if(views == null) return;
        InventoryItem item = new InventoryItem(modelId, rot, name, text, textColor, bgColor, scale, offX, offY, offZ);
        views.resourcesAdapter.items.add(item);
        views.resourcesAdapter.notifyDataSetChanged();
    }

    /**
     * The name is set at once and the model picture later. The snapshot is requested at the icon's
     * measured size, so both sizes are 0 if this runs before the first layout pass.
     */
    public void showItemPreview(final BulletItem item) {
        if(views == null) return;

        views.tvItemName.setText(item.title);

        NvEventQueueActivity.getInstance().getSnapShotHelper().requestSnapshot(item.modelId, item.iconResId, item.id, item.variant, item.offsetX, item.offsetY, item.offsetZ, item.scale, views.ivItemIcon.getMeasuredWidth(), views.ivItemIcon.getMeasuredHeight(), true, new SnapshotManager.SnapshotCallback() {
            @Override
            public void onSnapshot(Bitmap bitmap) {
                // The callback is moved onto the UI thread because views may only be touched
                // there. views is checked again because hide may have run while the snapshot was
                // rendering.
                NvEventQueueActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(views == null) return;
                        views.ivItemIcon.setImageBitmap(bitmap);
                        views.ivItemIcon.clearAnimation();
                        views.ivItemIcon.animate().alpha(1f).setDuration(300);
                    }
                });
            }
        });
    }

    /**
     * Each type sets the whole action area at once, so no earlier state leaks through: 0 is a
     * failure flash, 1 is running, 2 is the success panel, 3 shows the start button, 4 the stop
     * button, 5 hides everything and 6 is a success flash. Only maxTime and clientTime matter for
     * type 1, and only the model fields and title matter for type 2.
     */
    public void showResult(int type, int maxTime, int clientTime, int modelId, int rot, int titleId, int textColor, float scale, float offX, float offY, float offZ, String title) {
        if(views == null) return;

        switch(type) {
            case 0:
                views.btnEnableCreate.setVisibility(View.GONE);
                views.btnDisableCreate.setVisibility(View.GONE);
                views.progressBar.setVisibility(View.GONE);
                views.btnCancelCraft.setVisibility(View.GONE);
                views.ivBgFlashLight.setVisibility(View.VISIBLE);
                views.ivBgFlashLight.setBackground(activity.getDrawable(R.drawable.bg_failure_red));
                {
                    // Alpha is reset to 0 before the 300 ms fade, so the red flash replays from
                    // fully transparent each time type 0 arrives.
                    views.ivBgFlashLight.setAlpha(0f);
                    views.ivBgFlashLight.clearAnimation();
                    views.ivBgFlashLight.animate().alpha(1f).setDuration(300);
                }
                break;
            case 1:
                views.btnEnableCreate.setVisibility(View.GONE);
                views.btnDisableCreate.setVisibility(View.GONE);
                // Progress is clientTime out of maxTime; for example, maxTime 10 and clientTime 4
                // fill 40% of the bar. Nothing here advances the bar, so each step needs another
                // call.
                views.progressBar.setVisibility(View.VISIBLE);
                views.progressBar.setMax(maxTime);
                views.progressBar.setProgress(clientTime);
                views.btnCancelCraft.setVisibility(View.VISIBLE);
                views.ivBgFlashLight.setVisibility(View.GONE);
                break;
            case 2:
                views.btnEnableCreate.setVisibility(View.GONE);
                views.btnDisableCreate.setVisibility(View.GONE);
                views.progressBar.setVisibility(View.GONE);
                views.btnCancelCraft.setVisibility(View.GONE);
                views.ivBgFlashLight.setVisibility(View.GONE);
                views.successLayout.setVisibility(View.VISIBLE);

                views.tvCraftItemName.setText(title);

                // Same snapshot flow as the preview: the request is sized to the crafted-item
                // view, and the result is applied on the UI thread only if the screen still
                // exists.
                NvEventQueueActivity.getInstance().getSnapShotHelper().requestSnapshot(modelId, rot, titleId, textColor, scale, offX, offY, offZ, views.ivCraftedItem.getMeasuredWidth(), views.ivCraftedItem.getMeasuredHeight(), true, new SnapshotManager.SnapshotCallback() {
                    @Override
                    public void onSnapshot(Bitmap bitmap) {
                        NvEventQueueActivity.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(views == null) return;
                                views.ivCraftedItem.setImageBitmap(bitmap);
                                views.ivCraftedItem.clearAnimation();
                                views.ivCraftedItem.animate().alpha(1f).setDuration(300);
                            }
                        });
                    }
                });
                // Returns instead of breaking, so the common step after the switch does not hide
                // the success panel that was just made visible.
                return;
            case 3:
                views.btnEnableCreate.setVisibility(View.VISIBLE);
                views.btnDisableCreate.setVisibility(View.GONE);
                views.progressBar.setVisibility(View.GONE);
                views.btnCancelCraft.setVisibility(View.GONE);
                views.ivBgFlashLight.setVisibility(View.GONE);
                break;
            case 4:
                views.btnEnableCreate.setVisibility(View.GONE);
                views.btnDisableCreate.setVisibility(View.VISIBLE);
                views.progressBar.setVisibility(View.GONE);
                views.btnCancelCraft.setVisibility(View.GONE);
                views.ivBgFlashLight.setVisibility(View.GONE);
                break;
            case 5:
                views.btnEnableCreate.setVisibility(View.GONE);
                views.btnDisableCreate.setVisibility(View.GONE);
                views.progressBar.setVisibility(View.GONE);
                views.btnCancelCraft.setVisibility(View.GONE);
                views.ivBgFlashLight.setVisibility(View.GONE);
                break;
            case 6:
                views.btnEnableCreate.setVisibility(View.GONE);
                views.btnDisableCreate.setVisibility(View.GONE);
                views.progressBar.setVisibility(View.GONE);
                views.btnCancelCraft.setVisibility(View.GONE);
                views.ivBgFlashLight.setVisibility(View.VISIBLE);
                views.ivBgFlashLight.setBackground(activity.getDrawable(R.drawable.bg_success_green));
                {
                    // Same replay-from-transparent fade as type 0, using the green background
                    // instead of the red one.
                    views.ivBgFlashLight.setAlpha(0f);
                    views.ivBgFlashLight.clearAnimation();
                    views.ivBgFlashLight.animate().alpha(1f).setDuration(300);
                }
                break;
            default:
                // Unknown types leave every view, including the success panel, as it was.
                return;
        }

        // Every handled type except 2 ends here and closes the success panel.
        views.successLayout.setVisibility(View.GONE);
    }

    /**
     * Views of one locked-slot panel, looked up again on every onCreateView.
     */
    private static class BlockedSlot {
        ConstraintLayout layout;
        TextView nameText;
        TextView valueText;
        ImageView valueIcon;
    }

    /**
     * slot must be 0, 1 or 2 to match blockedSlots; any other value throws
     * ArrayIndexOutOfBoundsException. Inactive slots are hidden without their texts being cleared,
     * and valueIcon is never changed here.
     */
    public void setBlockedSlot(int slot, boolean active, String name, String value) {
        if(views == null) return;

        BlockedSlot bs = blockedSlots[slot];
        if(active) {
            bs.layout.setVisibility(View.VISIBLE);
            bs.nameText.setText(name);
            bs.valueText.setText(value);
        } else {
            bs.layout.setVisibility(View.GONE);
        }
    }

    /**
     * The text is shown exactly as given, with no parsing or range check.
     */
    public void setResourcesCount(String text) {
        if(views == null) return;
        views.tvResourcesCount.setText(text);
    }

    /**
     * A new instance is created by every onCreateView, and hide discards it. Its fields stay null
     * until they are looked up, so a widget missing from the layout stays null here.
     */
    public static class CraftViews {
        AppCompatImageView btnBack = null;
        TextView tvTitle = null;

        RecyclerView rvMenu = null;
        CraftMenuAdapter menuAdapter = null;

        RecyclerView rvCraft = null;
        BulletAdapter craftAdapter = null;

        ImageView ivBgFlashLight = null;
        ImageView ivItemIcon = null;
        TextView tvItemName = null;
        TextView tvItemDescription = null;

        RecyclerView rvNeedResources = null;
        InventoryAdapter resourcesAdapter = null;

        ImageButton btnMinus = null;
        TextView tvResourcesCount = null;
        ImageButton btnPlus = null;

        Button btnEnableCreate = null;
        Button btnDisableCreate = null;
        ProgressBar progressBar = null;
        Button btnCancelCraft = null;

        ConstraintLayout successLayout = null;
        TextView tvCraftSuccessTitle = null;
        TextView tvCraftSuccessSubTitle = null;
        CardView viewTopRight = null;
        ImageView ivCraftedItem = null;
        TextView tvCraftItemName = null;
        Button btnAcceptCraft = null;
    }
}
