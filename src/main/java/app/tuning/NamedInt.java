/*
 * Mutable holder of a label with an integer count.
 */
package app.tuning;

public class NamedInt {
    public String label;
    public int count;

    public NamedInt(String label, int count) {
        this.label = label;
        this.count = count;
    }
}
