/*
 * Fills one CaseFragment slot when it runs on the UI thread. It posts a BackgroundUpdater for the
 * rarity frame, then either sets a drawable icon directly or requests a rendered snapshot. A
 * snapshot comes back through IconCallback and IconUpdater, and both read the fragment and slot
 * index held here.
 */
package com.zenvolor.gui.newbattlepass;

import android.view.View;

import com.nvidia.devtech.NvEventQueueActivity;

import app.ui.ItemImages;
import app.ui.SnapshotManager;

class ItemUpdater implements Runnable {
    final CaseFragment fragment;

    final int itemState;
    final int itemImage;

    final int index;

    ItemUpdater(CaseFragment fragment, int index, final int item_state, final int item_image)
    {
        this.fragment = fragment;
        this.index = index;

        itemState = item_state;
        itemImage = item_image;
    }

    @Override
    public void run() {
        // views is null if the fragment's view was destroyed after this was posted; nothing is
        // done then.
        if(fragment.views != null) {
            fragment.views.rareFrames[index].post(new BackgroundUpdater(this));

            // A state of -1 selects a plain drawable looked up by image id; any other state goes
            // to the snapshot renderer at the icon's measured size. Both branches start the icon
            // at alpha 0 and fade it in over 300 ms.
            if (itemState == -1) {
                fragment.views.itemIcons[index].setVisibility(View.VISIBLE);
                fragment.views.itemIcons[index].clearAnimation();
                fragment.views.itemIcons[index].setAlpha(0f);

                fragment.views.itemIcons[index].setImageResource(ItemImages.getItemDrawableRes(itemImage));
                fragment.views.itemIcons[index].animate().alpha(1f).setDuration(300);
            } else {
                fragment.views.itemIcons[index].setVisibility(View.VISIBLE);
                fragment.views.itemIcons[index].clearAnimation();
                fragment.views.itemIcons[index].setAlpha(0f);

                NvEventQueueActivity activity = ((NvEventQueueActivity) fragment.getActivity());

                SnapshotManager snap = activity.getSnapShotHelper();

                // The icon is rendered asynchronously; IconCallback fades it in
                snap.requestSnapshot(itemState, itemImage, 1, 1, 20f, 180f, 45f, 0.78f,
                        fragment.views.itemIcons[index].getMeasuredWidth(), fragment.views.itemIcons[index].getMeasuredHeight(), true, new IconCallback(this));
            }
        }
    }
}
