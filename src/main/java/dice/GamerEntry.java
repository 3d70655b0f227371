/*
 * Immutable record that GamerListAdapter binds: the name is shown in green or white by isGreen,
 * and text2 goes on the second line; id is not read there.
 */
package dice;

/**
 * One player at the dice table, as the engine adds it: name, id, whether the row is green and its
 * second text.
 */
public class GamerEntry {
    public final String name;
    public final int id;
    public final boolean isGreen;
    public final String text2;

    public GamerEntry(String name, int id, boolean isGreen, String text2) {
        this.name = name;
        this.id = id;
        this.isGreen = isGreen;
        this.text2 = text2;
    }
}
