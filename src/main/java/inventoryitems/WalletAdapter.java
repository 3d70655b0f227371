/*
 * Shows the wallet panel through SlotAdapter; taps answer with list 5 and the tapped position.
 */
package inventoryitems;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

/** The wallet panel, list 5 in the inventory's answers; an item whose state is on is marked. */
public class WalletAdapter extends SlotAdapter<WalletItem> {
    public WalletAdapter(ArrayList<WalletItem> items, NvEventQueueActivity activity) {
        super(items, activity, 5);
    }

    @Override
    public void onBindViewHolder(SlotHolder holder, int position) {
        WalletItem item = items.get(position);
        // item.state is passed as show's marked flag, so a wallet row shows the marker only while
        // its state is true.
        show(holder, item.modelId, item.id, item.action, item.extra, item.x, item.y, item.z, item.scale, item.modelName, item.state);
    }
}
