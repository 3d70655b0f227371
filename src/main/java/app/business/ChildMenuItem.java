/*
 * A plain id and title pair, both public and stored as passed.
 */
package app.business;

/** One row of a business's menu. */
public class ChildMenuItem {
    public int id;
    public String title;

    public ChildMenuItem(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
