/*
 * Receives a rendered item bitmap for one CaseFragment slot and hands it to the UI thread, wrapped
 * in an IconUpdater, so the slot icon is changed there.
 */
package com.zenvolor.gui.newbattlepass;

import android.graphics.Bitmap;

import com.nvidia.devtech.NvEventQueueActivity;

import app.ui.SnapshotManager;

class IconCallback implements SnapshotManager.SnapshotCallback {

    final ItemUpdater updater;

    IconCallback(ItemUpdater u)
    {
        updater = u;
    }

    @Override
    public void onSnapshot(Bitmap bitmap) {
        NvEventQueueActivity.getInstance().runOnUiThread( new IconUpdater(this, bitmap) );
    }
}
