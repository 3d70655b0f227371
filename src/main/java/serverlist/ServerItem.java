/*
 * Holds one server tile's connection details and display state; availability is decided once at
 * construction from the online counts, which are not stored.
 */
package serverlist;

/**
 * One tile of the in-game server selector: the server's position in App's list, its address and
 * name; it is available while its online count is below its maximum.
 */
public class ServerItem {
    public final int index;
    public final String host;
    public final int port;
    public final String name;
    /**
     * Computed only in the constructor: 99 online of 100 gives true, and 100 of 100 gives false;
     * it does not change if the counts change later.
     */
    public final boolean available;
    /**
     * The only mutable field; it starts as false and is set by whatever handles the selection.
     */
    public boolean selected;

    public ServerItem(int index, String host, int port, String name, int online, int maxOnline) {
        this.index = index;
        this.host = host;
        this.port = port;
        this.name = name;
        this.available = online < maxOnline;
    }
}
