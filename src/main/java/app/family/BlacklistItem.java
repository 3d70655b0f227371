/*
 * Holds the data for one blacklist row; playerId stays text until a click parses it into an
 * integer.
 */
package app.family;

public class BlacklistItem {
    public String playerId;
    public String name;
    public String reason;
    public String date;

    public BlacklistItem(String playerId, String name, String reason, String date) {
        this.playerId = playerId;
        this.name = name;
        this.reason = reason;
        this.date = date;
    }
}
