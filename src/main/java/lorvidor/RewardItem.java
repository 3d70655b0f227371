/*
 * Holds one cell of the tasks page: name, remaining charges as text, and the reward as an int that
 * RewardAdapter prefixes with "+".
 */
package lorvidor;

/**
 * One cell of the new battle pass's tasks page: a task, how often it can still be done, and its
 * reward in experience.
 */
public class RewardItem {
    public String name;
    public String charges;
    /**
     * Kept as an int; the adapter turns it into text only when it displays it.
     */
    public int budget;

    public RewardItem(String name, String charges, int budget) {
        this.name = name;
        this.charges = charges;
        this.budget = budget;
    }
}
