/*
 * Immutable: every field is final and is set once by the constructor.
 */
package auction;

/**
 * One lot of a container, as the engine adds it: the snapshot of its item (type, model, two colours,
 * rotation and zoom), its id and its description.
 */
public class LotItem {
    /**
     * BetAdapter passes these eight values to the snapshot request in exactly this order, so this
     * order and that call must agree.
     */
    public final int gridX, gridY, cellX, cellY;
    public final float sizeX, sizeY, posX, posY;
    public final int mtp2ID;
    public final String description;

    public LotItem(int gridX, int gridY, int cellX, int cellY, float sizeX, float sizeY, float posX, float posY, int mtp2ID, String description) {
        this.gridX = gridX;
        this.gridY = gridY;
        this.cellX = cellX;
        this.cellY = cellY;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.posX = posX;
        this.posY = posY;
        this.mtp2ID = mtp2ID;
        this.description = description;
    }
}
