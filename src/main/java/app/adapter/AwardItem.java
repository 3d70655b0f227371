/*
 * Mutable holder read by AwardsAdapter.onBindViewHolder. level is zero-based and shown plus one,
 * so level 0 reads "1". progress and progressMax become a ProgressBar's value and maximum. locked
 * chooses half alpha for the cell.
 */
package app.adapter;

/**
 * One level of the newbie battle pass's awards strip: its level, name, description, progress
 * towards it and reward text. A locked level is shown dimmed.
 */
public class AwardItem {
    public String name;
    public String description;
    public int progress;
    public int progressMax;
    public int level;
    public boolean locked;
    public String rewardText;
    public int state;

    public AwardItem(String name, String description, int fn, int num, int progress, int progressMax, int level,
                     boolean locked, int reward, int type, String rewardText) {
        this.name = name;
        this.description = description;
        this.progress = progress;
        this.progressMax = progressMax;
        this.level = level;
        this.locked = locked;
        this.rewardText = rewardText;
    }
}
