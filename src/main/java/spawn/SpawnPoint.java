/*
 * An immutable spawn point: the engine id, the type and the display name, each fixed once by the
 * constructor.
 */
package spawn;

/**
 * One spawn point of the spawn picker, as the engine adds it; its type and id go back to the
 * engine when it is chosen.
 */
public class SpawnPoint {
    public final int id;
    public final int type;
    public final String name;

    /**
     * Takes id before type, the reverse of the order in which the adapter sends them.
     */
    public SpawnPoint(int id, int type, String name) {
        this.id = id;
        this.type = type;
        this.name = name;
    }
}
