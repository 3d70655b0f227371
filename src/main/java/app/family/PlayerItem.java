/*
 * Pairs a player's name with a value text; both are shown as given.
 */
package app.family;

public class PlayerItem {

    public String name;
    public String value;

    public PlayerItem(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
