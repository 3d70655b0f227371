/*
 * Shows the upgrades panel through SlotAdapter; taps answer with list 6, the number that
 * SlotAdapter's list field notes for the upgrades.
 */
package inventoryitems;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

/** The upgrades panel, list 6 in the inventory's answers. */
public class UpgradesAdapter extends SlotAdapter<UpgradeItem> {
    public UpgradesAdapter(ArrayList<UpgradeItem> items, NvEventQueueActivity activity) {
        super(items, activity, 6);
    }

    @Override
    public void onBindViewHolder(SlotHolder holder, int position) {
        UpgradeItem item = items.get(position);
        // marked is always false, so upgrade rows never show the marker.
        show(holder, item.modelId, item.installed, item.installedColor, item.installedPrice, item.y, item.height, item.angle, item.scale, item.modelName, false);
    }
}
