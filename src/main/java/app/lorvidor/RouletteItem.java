/*
 * Fields are public and mutable. rarity chooses the cell colour in CellViewHolder.bind: 0 hides
 * the stick and glow, and any value above 2 takes the third colour.
 */
package app.lorvidor;

/**
 * One prize of a battle pass roulette: its id, the static icon it shows and its rarity 0..3.
 */
public class RouletteItem {
    public int id;
    public int iconId;
    public int rarity;

    /**
     * Takes the engine's nine values in order; the snapshot camera values between the icon and the
     * rarity are not used.
     */
    public RouletteItem(int id, int iconId, int cameraX, int cameraY, float rotationX, float rotationY, float rotationZ,
                        float zoom, int rarity) {
        this.id = id;
        this.iconId = iconId;
        this.rarity = rarity;
    }
}
