/*
 * Sets the rarity frame background of one CaseFragment slot, reading the slot index and the rarity
 * through the ItemUpdater that posted it.
 */
package com.zenvolor.gui.newbattlepass;

import android.view.View;

import ru.bravovex.crimemobile.R;

import androidx.core.content.ContextCompat;

class BackgroundUpdater implements Runnable {
    final ItemUpdater updater;

    BackgroundUpdater(ItemUpdater u)
    {
        updater = u;
    }

    @Override
    public void run() {
        if(updater.fragment.views != null) {
            View parent = updater.fragment.views.rareFrames[updater.index];
            int rarity = updater.fragment.views.itemRarities[updater.index];

            // Rarity 0, 1 and 2 each pick their own drawable; any other value, negatives included,
            // gets the gold one. Nothing is done once the fragment's views holder is null.
            if (rarity == 0)
                parent.setBackground(ContextCompat.getDrawable(updater.fragment.getActivity(), R.drawable.nbp_case_none_bg_mini));
            else if (rarity == 1)
                parent.setBackground(ContextCompat.getDrawable(updater.fragment.getActivity(), R.drawable.nbp_case_bg_mini));
            else if(rarity == 2)
                parent.setBackground(ContextCompat.getDrawable(updater.fragment.getActivity(), R.drawable.nbp_case_bg_red));
            else
                parent.setBackground(ContextCompat.getDrawable(updater.fragment.getActivity(), R.drawable.nbp_case_bg_gold));
        }
    }
}
