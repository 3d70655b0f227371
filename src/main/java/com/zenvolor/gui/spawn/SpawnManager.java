/*
 * Lets the player pick a spawn location from a horizontal list and returns the chosen location's
 * list position to native code. Locations arrive one at a time through addSpawnLocation, which may
 * run before the list is shown; showLocations then picks the starting selection and builds a fresh
 * adapter over the same list. Tapping an enabled entry moves the selection, and the enter button
 * sends selectedIndex and dismisses, which empties the list for the next round.
 */
package com.zenvolor.gui.spawn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import spawnlist.SpawnAdapter;
import spawnlist.SpawnItem;

import app.ui.ViewUtils;
import app.ui.PressScaleTouchListener;

import ru.bravovex.crimemobile.R;

import app.overlay.FadingOverlay;

public class SpawnManager extends FadingOverlay {

    private final ArrayList<SpawnItem> spawnItems = new ArrayList<>();
    private SpawnAdapter spawnAdapter = null;
    /**
     * A position in spawnItems, not the item's id field: with items added with ids 7, 3 and 9 and
     * the second one selected, 1 is sent.
     */
    private int selectedIndex = 0;

    public SpawnManager(NvEventQueueActivity e) {
        super(e);
    }

    private void onEnterClicked(View v){
        onReturnSpawnId(selectedIndex);
        // dismiss clears spawnItems, so the next round starts from an empty list.
        dismiss();
    }

    @Override
    public void onCreateView() {
        if(!this.isAttached()) {
            this.container = (ViewGroup)((LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.spawn_location_layout, null);
            NvEventQueueActivity.getInstance().getAndroidUI().addView(this.container, -1, -1);
            Button enter = this.container.findViewById(R.id.button_enter);
            enter.setOnTouchListener(new PressScaleTouchListener(this.activity, enter));
            enter.setOnClickListener(this::onEnterClicked);
            ViewUtils.hide(this.container, false);
        }
    }

    public void dismiss() {
        spawnItems.clear();
        ViewUtils.hide(this.container, true);
        super.dismiss();
    }

    public void showLocations() {
        if (!this.isAttached()) {
            this.refresh();
        }

        if (this.isAttached()) {

            // Every showLocations call starts the selection at the last location added with the
            // select flag, or at position 0 if there is none.
            selectedIndex = 0;
            for (int SI = 0; SI < spawnItems.size(); SI++) {
                if (spawnItems.get(SI).selected) selectedIndex = SI;
            }

            RecyclerView recyclerView = this.container.findViewById(R.id.recycler_view_spawn_location);

            // With reverseLayout set to true, position 0 is placed at the far end of the
            // horizontal row.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, true);
            recyclerView.setLayoutManager(linearLayoutManager);

            spawnAdapter = new SpawnAdapter(spawnItems, activity);
            spawnAdapter.setOnSpawnClickListener(spawnItem -> {
                // Disabled entries ignore taps and leave the current selection unchanged.
                if(!spawnItem.enabled) return;

                // remember the tapped location's position, then move the selection
                for (int SI = 0; SI < spawnItems.size(); SI++) {
                    SpawnItem items = spawnItems.get(SI);
                    // Compared by reference, so the index is that of the tapped object itself even
                    // if two items share a name or id.
                    if(items == spawnItem) selectedIndex = SI;
                    items.selected = false;
                }
                spawnItem.selected = true;
                if(spawnAdapter!=null)spawnAdapter.notifyDataSetChanged();
            });
            recyclerView.setAdapter(spawnAdapter);


            ViewUtils.show(this.container, true);
        }
    }

    public void addSpawnLocation(String text, boolean select, boolean enable, int index) {
        // Ensures the view exists so the items can later be shown.
        if(!this.isAttached()) {
            this.refresh();
        }

        SpawnItem spawnItem = new SpawnItem();
        spawnItem.name = text;
        spawnItem.selected = select;
        spawnItem.enabled = enable;
        spawnItem.id = index;

        // The list size before the add is the new item's position: with two items already present,
        // selectedIndex becomes 2.
        if (select) selectedIndex = spawnItems.size();
        spawnItems.add(spawnItem);

        // Before the first showLocations the adapter is null and the item is only stored.
        if(this.spawnAdapter!=null)spawnAdapter.notifyDataSetChanged();
    }

    public native void onReturnSpawnId(int spawnId);
}
