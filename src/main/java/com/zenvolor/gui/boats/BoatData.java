/*
 * A plain holder: its four int fields are package-private and are set once by the constructor in
 * parameter order.
 */
package com.zenvolor.gui.boats;

/** The boat whose colour is being changed: its colour, the price of a new one and its picture (vehicleId -1: stored image imageIndex). */
public class BoatData {
    int currentColor;
    int price;
    int vehicleId;
    int imageIndex;

    public BoatData(int currentColor, int price, int vehicleId, int imageIndex) {
        this.currentColor = currentColor;
        this.price = price;
        this.vehicleId = vehicleId;
        this.imageIndex = imageIndex;
    }
}
