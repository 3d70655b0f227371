/*
 * Plain data for one prize, read by the dialogs and adapters.
 */
package pelvirel;

public class Prize {
    public int itemId;
    public int typeId;

    public int points;
    public int level;

    public int rarity;
    public int price;
    public String name;
}
