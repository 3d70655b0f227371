/*
 * Shows the accessories list through SlotAdapter, so taps answer the engine with list 2 and the
 * tapped position.
 */
package inventoryitems;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

/** The accessories panel, list 2 in the inventory's answers; an equipped accessory is marked. */
public class AccessoryAdapter extends SlotAdapter<AccessoryItem> {
    public AccessoryAdapter(ArrayList<AccessoryItem> items, NvEventQueueActivity activity) {
        super(items, activity, 2);
    }

    @Override
    public void onBindViewHolder(SlotHolder holder, int position) {
        AccessoryItem item = items.get(position);
        // item.equipped is passed as show's marked flag, so only equipped accessories show the
        // marker; index is not used for display.
        show(holder, item.modelId, item.ped, item.slotId, item.itemId, item.rotX, item.rotY, item.rotZ, item.camZoom, item.name, item.equipped);
    }
}
