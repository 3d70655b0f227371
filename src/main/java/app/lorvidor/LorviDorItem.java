/*
 * Holds one level's data for the free and premium cells shown by LorviDorAdapter, which reads and
 * changes these public fields in place.
 */
package app.lorvidor;

public class LorviDorItem {
    public String title;
    public String premTitle;
    public String description;
    public String premDescription;

    /**
     * Values 0 to 3 select the visibility cases in LorviDorAdapter.updateLockState.
     */
    public int state;
    public int premState;
    // Set when the free or the premium cell of this level is tapped
    public int buyState;
    public int premBuyState;
    /**
     * 0, 1 and 2 pick the none, purple and red art; any other value gives gold.
     */
    public int tier;
    public int premTier;
    public int iconRes;
    public int premIconRes;
    /**
     * -1 means the static drawable for iconRes is shown instead of a rendered snapshot.
     */
    public int snapshotId;
    public int premSnapshotId;
    public boolean unlocked;
    public int level;
    /**
     * Overwritten on every bind with the holder's position and sent back in click responses.
     */
    public int adapterPosition = 0;

    public LorviDorItem(String title, String premTitle, String description, int state, int tier, int iconRes, String premDescription, int premState, int premTier, int premIconRes, int snapshotId, int premSnapshotId, int level, boolean unlocked) {
        this.title = title;
        this.premTitle = premTitle;
        this.description = description;
        this.state = state;
        this.tier = tier;
        this.iconRes = iconRes;

        this.premDescription = premDescription;
        this.premState = premState;
        this.premTier = premTier;
        this.premIconRes = premIconRes;

        this.snapshotId = snapshotId;
        this.premSnapshotId = premSnapshotId;
        this.level = level;
        this.unlocked = unlocked;
        buyState = 0;
        premBuyState = 0;
    }
}
