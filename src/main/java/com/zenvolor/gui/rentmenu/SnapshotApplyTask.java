/*
 * Applies a finished vehicle snapshot to the rent menu on the UI thread: it records the model id
 * as the selected option, sets the bitmap, and writes the price and speed texts taken from the
 * originating task.
 */
package com.zenvolor.gui.rentmenu;

import android.graphics.Bitmap;

class SnapshotApplyTask implements Runnable {
        final VehicleSnapshotCallback callback;
        final Bitmap bitmap;

        SnapshotApplyTask(VehicleSnapshotCallback callback, Bitmap bitmap) {
            this.callback = callback;
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            callback.task.manager.selectedOption = callback.task.vehicleId;
            callback.task.manager.vehicleImage.setImageBitmap(bitmap);

            /* Price || Speed */
            callback.task.manager.priceText.setText("Стоимость аренды: " + callback.task.price + "Р");
            callback.task.manager.speedText.setText("Скорость: " + callback.task.speed + " км/ч");
        }
    }
