/*
 * Carries one vehicle's model id, price and speed. When run, it asks the activity's snapshot
 * helper to render that model at the image view's measured size, passing a callback that keeps a
 * reference back to this task.
 */
package com.zenvolor.gui.rentmenu;

import com.nvidia.devtech.NvEventQueueActivity;

class VehicleSnapshotTask implements Runnable {
    final RentMenuManager manager;
    final int vehicleId;
    final int price;
    final int speed;

    VehicleSnapshotTask(RentMenuManager manager, int vehicleId, int price, int speed) {
        this.manager = manager;
        this.vehicleId = vehicleId;
        this.price = price;
        this.speed = speed;
    }

    @Override
    public void run() {
        // The callback keeps this task so the apply step can later read the manager, model id,
        // price and speed.
        VehicleSnapshotCallback snapshotCallback = new VehicleSnapshotCallback(this);
        NvEventQueueActivity.getInstance().getSnapShotHelper().requestSnapshot(
                1,
                vehicleId,
                1,
                1,
                20.0F,
                180.0F,
                45.0F,
                0.78F,
                manager.vehicleImage.getMeasuredWidth(),
                manager.vehicleImage.getMeasuredHeight(),
                true,
                snapshotCallback
        );
    }
}
