/*
 * Mutable holder for one upgrade row, with every value public and set in the constructor;
 * UpgradesAdapter passes all of them except itemId to SlotAdapter.show.
 */
package inventoryitems;

/** One row of the inventory's upgrades panel, as the engine sends it. */
public class UpgradeItem {
    /**
     * itemId is kept on the item but not passed to show.
     */
    public int itemId, modelId, installed, installedColor, installedPrice;
    public float y, height, angle, scale;
    public String modelName;

    public UpgradeItem(int itemId, int modelId, int installed, int installedColor, int installedPrice, float y, float height, float angle, float scale, String modelName) {
        this.itemId = itemId;
        this.modelId = modelId;
        this.installed = installed;
        this.installedColor = installedColor;
        this.installedPrice = installedPrice;
        this.y = y;
        this.height = height;
        this.angle = angle;
        this.scale = scale;
        this.modelName = modelName;
    }
}
