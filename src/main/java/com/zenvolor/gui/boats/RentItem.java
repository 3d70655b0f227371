/*
 * Plain holder that BoatsManager.setRentItems fills from its parallel arrays, one object per
 * index; classes in this package read the package-private fields directly.
 */
package com.zenvolor.gui.boats;

/** A boat or aircraft for rent: speed, price and picture (snapshotType -1: stored image modelId). */
public class RentItem {
    int speed;
    int price;
    int snapshotType;
    int modelId;

    public RentItem(int speed, int price, int snapshotType, int modelId) {
        this.speed = speed;
        this.price = price;
        this.snapshotType = snapshotType;
        this.modelId = modelId;
    }
}
