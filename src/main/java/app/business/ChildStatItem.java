/*
 * Holds an id with a title and a value; value is a display string, not a number.
 */
package app.business;

/** One titled value inside a stat group. */
public class ChildStatItem {
    public int id;
    public String title;
    public String value;

    public ChildStatItem(int id, String title, String value) {
        this.id = id;
        this.title = title;
        this.value = value;
    }
}
