/*
 * A mutable record of one spawn location, with public fields assigned directly and defaulting to
 * null, false, false and 0.
 */
package spawnlist;

/**
 * One spawn location of the old picker, as the engine adds it: its name, whether it is marked,
 * whether it can be chosen, and the engine's index for it.
 */
public class SpawnItem {
    public String name;
    public boolean selected;
    public boolean enabled;
    public int id;
}
