/*
 * Pairs a graffiti id, passed to the snapshot request, with its display name.
 */
package app.family;

public class GraffitiItem {

    public int id;
    public String name;

    public GraffitiItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

}
