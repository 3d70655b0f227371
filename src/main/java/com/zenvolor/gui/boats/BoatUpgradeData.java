/*
 * Turns two parallel arrays into six Level objects and keeps the rest as given.
 */
package com.zenvolor.gui.boats;

/**
 * The upgrade page's data: six rows with their level and price (-1 = at the maximum), four stats and
 * the picture (modelId -1: stored image imageIndex, else a snapshot with colours offsetX/offsetY).
 */
public class BoatUpgradeData {
    /**
     * Pairs one row's level with its price; both stay 0 until the constructor sets them.
     */
    static class Level {
        int level;
        int price;
    }

    /**
     * Always six entries: the constructor reads the first six values of levels and prices, so a
     * shorter array throws ArrayIndexOutOfBoundsException and extra entries are ignored.
     */
    final Level[] levels = new Level[6];
    final int[] stats;
    int modelId;
    int imageIndex;
    int offsetX;
    int offsetY;

    public BoatUpgradeData(int[] levels, int[] prices, int[] stats, int modelId, int imageIndex, int offsetX, int offsetY) {
        for (int i = 0; i < this.levels.length; i++) {
            this.levels[i] = new Level();
            this.levels[i].level = levels[i];
            this.levels[i].price = prices[i];
        }
        // The caller's array is kept, not copied, so later changes to it show here.
        this.stats = stats;
        this.modelId = modelId;
        this.imageIndex = imageIndex;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
