/*
 * Holds one rank row; playerId is kept as text and parsed to an int only when a button is pressed.
 */
package app.family;

public class RankItem {

    public String playerId;
    public String name;
    public String hours;

    public RankItem(String playerId, String name, String hours) {
        this.playerId = playerId;
        this.name = name;
        this.hours = hours;
    }

}
