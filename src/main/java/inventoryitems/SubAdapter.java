/*
 * Shows the three slots beside the character through SlotAdapter; taps answer with list 1 and the
 * tapped position, and the marker is never shown.
 */
package inventoryitems;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

/** The three slots beside the character, list 1 in the inventory's answers. */
public class SubAdapter extends SlotAdapter<SubItem> {
    public SubAdapter(ArrayList<SubItem> items, NvEventQueueActivity activity) {
        super(items, activity, 1);
    }

    @Override
    public void onBindViewHolder(SlotHolder holder, int position) {
        SubItem item = items.get(position);
        show(holder, item.model, item.rotX, item.rotY, item.rotZ, item.x, item.y, item.z, item.scale, item.modelName, false);
    }
}
