/*
 * Shows the warehouse grid through SlotAdapter; taps answer with list 3 and the tapped position.
 */
package inventoryitems;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

/** The warehouse (store) grid, list 3 in the inventory's answers. */
public class WarehouseAdapter extends SlotAdapter<WarehouseItem> {
    public WarehouseAdapter(ArrayList<WarehouseItem> items, NvEventQueueActivity activity) {
        super(items, activity, 3);
    }

    @Override
    public void onBindViewHolder(SlotHolder holder, int position) {
        WarehouseItem item = items.get(position);
        // marked is always false, so warehouse rows never show the marker.
        show(holder, item.serverId, item.modelId, item.amount, item.max, item.rotX, item.rotY, item.z, item.scale, item.modelName, false);
    }
}
