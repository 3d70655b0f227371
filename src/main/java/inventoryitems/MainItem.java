/*
 * Mutable holder for one slot of the inventory's main grid, with every value public and set in the
 * constructor; MainItemsAdapter passes most of these values to SlotAdapter.show.
 */
package inventoryitems;

/** One slot of the inventory's main grid, as the engine sends it. */
public class MainItem {
    /**
     * index and ammoName are kept on the item but not read by MainItemsAdapter.
     */
    public int index, slot, itemId, amount, extra;
    public float extraFloat1, extraFloat2, extraFloat3, extraFloat4;
    public String itemName, ammoName;

    public MainItem(int index, int slot, int itemId, int amount, int extra, float extraFloat1, float extraFloat2, float extraFloat3, float extraFloat4, String itemName, String ammoName) {
        this.index = index;
        this.slot = slot;
        this.itemId = itemId;
        this.amount = amount;
        this.extra = extra;
        this.extraFloat1 = extraFloat1;
        this.extraFloat2 = extraFloat2;
        this.extraFloat3 = extraFloat3;
        this.extraFloat4 = extraFloat4;
        this.itemName = itemName;
        this.ammoName = ammoName;
    }
}
