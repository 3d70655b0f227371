/*
 * Holds one muted-member row; playerId is text until a click parses it into an integer.
 */
package app.family;

public class MutedItem {
    public String playerId;
    public String name;
    public String time;
    public String reason;

    public MutedItem(String playerId, String name, String time, String reason) {
        this.playerId = playerId;
        this.name = name;
        this.time = time;
        this.reason = reason;
    }
}
