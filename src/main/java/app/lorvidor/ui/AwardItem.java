/*
 * Holds one row of the awards list as plain mutable fields: a common reward and an upgrade reward
 * side by side, each with its own status, rarity, icon and snapshot id, plus the progress values
 * shown under them. AwardsAdapter reads these fields when binding and writes adapterPosition back,
 * so one instance is shared between the data list and the bound row.
 */
package app.lorvidor.ui;

public class AwardItem {
    public String name;
    public String description;
    public String subtitle;
    public int status;
    public int rarity;
    public int iconId;
    public String tag;

    public int upgradeStatus;
    public int upgradeRarity;
    public int upgradeIconId;
    public int snapshotId;
    public int upgradeSnapshotId;

    public int index;
    public boolean hasExtra;
    public int commonAcceptState;
    public int upgradeAcceptState;
    public int adapterPosition = 0;

    public int progress;
    public int progressMax;
    public String expText;

    /**
     * Both accept states always start at 0 here, and progressMax comes before progress in the
     * parameter list.
     */
    public AwardItem(String name, String description, String subtitle, int status, int rarity, int iconId, String tag,
                     int upgradeStatus, int upgradeRarity, int upgradeIconId, int snapshotId, int upgradeSnapshotId,
                     int index, boolean hasExtra,
                     int progressMax, int progress,String expText) {
        this.name = name;
        this.description = description;
        this.subtitle = subtitle;
        this.status = status;
        this.rarity = rarity;
        this.iconId = iconId;
        this.tag = tag;
        this.upgradeStatus = upgradeStatus;
        this.upgradeRarity = upgradeRarity;
        this.upgradeIconId = upgradeIconId;
        this.snapshotId = snapshotId;
        this.upgradeSnapshotId = upgradeSnapshotId;
        this.index = index;
        this.hasExtra = hasExtra;
        this.commonAcceptState = 0;
        this.upgradeAcceptState = 0;
        this.progressMax = progressMax;
        this.progress = progress;
        this.expText = expText;
    }
}
