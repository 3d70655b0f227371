/*
 * Data for one ranking row, displayed by TopAdapter.
 */
package pelvirel;

public class TopEntry {
    public int playerId;
    public String playerName;

    public boolean premium;
    public int points;
}
