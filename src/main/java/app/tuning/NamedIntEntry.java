/*
 * Same shape as NamedInt: a mutable label with an integer count.
 */
package app.tuning;

public class NamedIntEntry {
    public String label;
    public int count;

    public NamedIntEntry(String label, int count) {
        this.label = label;
        this.count = count;
    }

}
