/*
 * Shows the main grid through SlotAdapter; taps answer with list 0 and the tapped position.
 */
package inventoryitems;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

/** The inventory's main grid, list 0 in its answers. */
public class MainItemsAdapter extends SlotAdapter<MainItem> {
    public MainItemsAdapter(ArrayList<MainItem> items, NvEventQueueActivity activity) {
        super(items, activity, 0);
    }

    @Override
    public void onBindViewHolder(SlotHolder holder, int position) {
        MainItem item = items.get(position);
        // marked is always false, so main-grid slots never show the marker.
        show(holder, item.slot, item.itemId, item.amount, item.extra, item.extraFloat1, item.extraFloat2, item.extraFloat3, item.extraFloat4, item.itemName, false);
    }
}
