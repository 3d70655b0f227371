/*
 * Plain mutable record for one leaderboard row: position, player name and score.
 */
package valentine;

public class TopEntry {

    public int rank;
    public String name;
    public int score;

    public TopEntry(int rank, String name, int score) {
        this.rank = rank;
        this.name = name;
        this.score = score;
    }

}
