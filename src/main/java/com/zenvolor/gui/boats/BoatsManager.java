/*
 * The engine drives this overlay in a fixed order: open stores the boat-or-aircraft mode and calls
 * the inherited refresh, the setters fill the data fields, and showPage swaps fragments inside the
 * container that onCreateView builds. A page reads its data through the getters, so that data is
 * expected to be set before the page is shown. Every tap a page reports ends in one SendResponse
 * call whose first argument names the action. destroyView takes the current page down before the
 * inherited teardown runs.
 */
package com.zenvolor.gui.boats;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import app.boats.BoatItem;
import app.overlay.FadingOverlay;
import app.overlay.ProgressListener;
import app.ui.LayoutSizes;

/**
 * Host of the boats and aircraft pages (main menu, own boats, upgrades, colour, rent) in the front
 * layer. The engine opens it, hands it each kind of data and names the page to show; the pages read
 * the data here and report the player's taps, which go to the engine through SendResponse.
 */
public class BoatsManager extends FadingOverlay {
    private int boatMode;
    private int rentType;
    private final ArrayList<BoatItem> boats = new ArrayList<>();
    private BoatData currentBoat;
    private BoatUpgradeData upgradeData;
    private final ArrayList<RentItem> rentItems = new ArrayList<>();
    /**
     * Fragment now shown in the container; null before the first showPage and after destroyView.
     */
    private Fragment page;

    public BoatsManager(NvEventQueueActivity activity) {
        super(activity);
    }

    @Override
    public void onCreateView() {
        // Returns without building a second container while isAttached reports the overlay is up.
        if (isAttached()) return;
        container = new FrameLayout(activity);
        // A generated id is needed because showPage adds its fragments by the container's id.
        container.setId(View.generateViewId());
        activity.getFrontUILayout().addView(container, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        container.setZ(LayoutSizes.subtitleTextSize);
    }

    @Override
    public void destroyView() {
        // commitNow removes the page at once, before the inherited teardown; clearing page means
        // the next showPage after reopening has no leaving page to animate out or remove.
        if (page != null) activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        page = null;
        super.destroyView();
    }

    /** Opens the screen for boats (mode 1) or aircraft (any other mode). */
    public void open(int mode) {
        boatMode = mode;
        refresh();
    }

    public void hide() {
        dismiss();
    }

    /**
     * Shows page 0 main menu, 1 own boats, 2 upgrades, 3 colour or 4 rent, coming in from direction
     * (-1 at once, 0 above, 1 left, 2 right); the page shown before leaves the same way.
     */
    public void showPage(int index, int direction) {
        // Without a container there is nowhere to add the fragment, so the call is dropped.
        if (!isAttached()) return;
        Fragment next;
        // Any index other than 0 to 3 falls through to the rent page; for example, index 7 shows
        // rent.
        if (index == 0) next = BoatsMainFragment.FACTORY.create(this, direction);
        else if (index == 1) next = BoatsSelectFragment.FACTORY.newInstance(this, direction);
        else if (index == 2) next = BoatsUpgradeFragment.FACTORY.newInstance(this, direction);
        else if (index == 3) next = BoatColorFragment.FACTORY.create(this, direction);
        else next = BoatsRentFragment.FACTORY.newInstance(this, direction);
        FragmentManager fragments = activity.getSupportFragmentManager();
        // The new page is added at once, before the old one is removed, so both sit in the
        // container during the transition.
        fragments.beginTransaction().add(container.getId(), next).commitNow();
        Fragment leaving = page;
        page = next;
        // Every page must implement ProgressListener for this cast to work. Example: showPage(2,
        // 1) over the main menu adds the upgrade page, calls onProgress(1) on the menu and removes
        // the menu 150 ms later; with direction -1 the removal is still posted, but with no delay.
        if (leaving != null) {
            ((ProgressListener) leaving).onProgress(direction);
            activity.getFrontUILayout().postDelayed(() -> fragments.beginTransaction().remove(leaving).commitNow(), direction == -1 ? 0 : 150);
        }
    }

    public void setBoats(int[] ids, String[] names, int[] speeds, boolean[] downloadable, int[] imageIds, int[] imageResIds) {
        boats.clear();
        // The six arrays are parallel and each must hold at least ids.length entries; a shorter
        // one throws ArrayIndexOutOfBoundsException part-way and leaves the list partly filled.
        for (int i = 0; i < ids.length; i++)
            boats.add(new BoatItem(ids[i], names[i], speeds[i], downloadable[i], imageIds[i], imageResIds[i]));
    }

    public void setCurrentBoat(int currentColor, int price, int vehicleId, int imageIndex) {
        currentBoat = new BoatData(currentColor, price, vehicleId, imageIndex);
    }

    public void setUpgradeData(int[] levels, int[] prices, int[] stats, int modelId, int imageIndex, int offsetX, int offsetY) {
        upgradeData = new BoatUpgradeData(levels, prices, stats, modelId, imageIndex, offsetX, offsetY);
    }

    /** Rent type 1 is boats, any other aircraft. */
    public void setRentItems(int type, int[] speeds, int[] prices, int[] snapshotTypes, int[] modelIds) {
        rentType = type;
        rentItems.clear();
        // The same parallel-array rule as setBoats holds, with the length of speeds driving the
        // loop.
        for (int i = 0; i < speeds.length; i++)
            rentItems.add(new RentItem(speeds[i], prices[i], snapshotTypes[i], modelIds[i]));
    }

    public int getBoatMode() {
        return boatMode;
    }

    /** A copy: the list page empties its adapter's list when it leaves. */
    public ArrayList<BoatItem> getBoats() {
        return new ArrayList<>(boats);
    }

    public BoatData getCurrentBoat() {
        return currentBoat;
    }

    public BoatUpgradeData getUpgradeData() {
        return upgradeData;
    }

    public int getRentType() {
        return rentType;
    }

    public ArrayList<RentItem> getRentItems() {
        // Unlike getBoats, this returns the live list, which the next setRentItems clears and
        // refills in place.
        return rentItems;
    }

    /** Back on the list, colour and rent pages: (0, 0, 0); the engine names the page to go to. */
    public void onBackClick() {
        SendResponse(0, 0, 0);
    }

    /**
     * Sends the same response as onBackClick, and so does close; the engine decides which page
     * comes next.
     */
    public void goBack() {
        onBackClick();
    }

    public void close() {
        onBackClick();
    }

    /** 0 rent, 1 own boats. */
    public void selectMenuItem(int index) {
        SendResponse(1, index, 0);
    }

    public void onGpsClick() {
        SendResponse(2, 0, 0);
    }

    /** button 0 load/unload, 1 settings. */
    public void onBoatSelected(int boatId, int button) {
        SendResponse(3, boatId, button);
    }

    public void onUpgradeClick(int row) {
        SendResponse(4, row, 0);
    }

    public void buyColor(int colorId) {
        SendResponse(5, colorId, 0);
    }

    public void rent(int itemIndex, int colorId) {
        SendResponse(6, itemIndex, colorId);
    }

    /**
     * Implemented in native code. The first argument picks the action (0 back, 1 menu item, 2 GPS,
     * 3 boat button, 4 upgrade row, 5 colour, 6 rent), and the other two carry its values, or 0
     * when unused.
     */
    public native void SendResponse(int type, int value, int value2);
}
