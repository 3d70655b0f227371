/*
 * Runs on the UI thread with a snapshot bitmap and fades it into the icon of the slot that its
 * callback's ItemUpdater names.
 */
package com.zenvolor.gui.newbattlepass;

import android.graphics.Bitmap;

class IconUpdater implements Runnable {
    final IconCallback callback;
    final Bitmap bitmap;

    IconUpdater(IconCallback cb, Bitmap bmp)
    {
        callback = cb;
        bitmap = bmp;
    }

    @Override
    public void run() {
        // Skipped if the fragment's view was destroyed while the bitmap rendered.
        if(callback.updater.fragment.views != null) {
            callback.updater.fragment.views.itemIcons[callback.updater.index].setImageBitmap(bitmap);
            callback.updater.fragment.views.itemIcons[callback.updater.index].clearAnimation();
            callback.updater.fragment.views.itemIcons[callback.updater.index].animate().alpha(1f).setDuration(300);
        }
    }
}
