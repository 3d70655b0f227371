/*
 * Receives the rendered bitmap and hands it, with the task that asked for it, to SnapshotApplyTask
 * on the UI thread, where the view setters must run.
 */
package com.zenvolor.gui.rentmenu;

import android.graphics.Bitmap;

import com.nvidia.devtech.NvEventQueueActivity;

import app.ui.SnapshotManager;

class VehicleSnapshotCallback implements SnapshotManager.SnapshotCallback {
        final VehicleSnapshotTask task;

        VehicleSnapshotCallback(VehicleSnapshotTask task) {
                this.task = task;
        }

        @Override
        public void onSnapshot(Bitmap bitmap) {
                NvEventQueueActivity.getInstance().runOnUiThread(new SnapshotApplyTask(this, bitmap));
        }
}
