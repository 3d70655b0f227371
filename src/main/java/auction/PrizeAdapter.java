/*
 * Adds nothing to BetAdapter, so prizes bind, refresh and request snapshots exactly as lots do.
 */
package auction;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

/**
 * The prizes a container gave, shown as its lots are.
 */
public class PrizeAdapter extends BetAdapter {
    public PrizeAdapter(ArrayList<LotItem> items, NvEventQueueActivity activity) {
        super(items, activity);
    }
}
