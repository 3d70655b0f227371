package app.family;

/**
 * Holds one submenu button: its label, a state where 1 means selected, and the id sent on click.
 */
public class SubmenuItem {
    public String title;
    public int state;
    public int id;

    public SubmenuItem(String title, int state, int id) {
        this.title = title;
        this.state = state;
        this.id = id;
    }
}
