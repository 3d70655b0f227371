/*
 * All three fields are public strings stored as passed, with no parsing.
 */
package app.family;

/**
 * One diplomacy message: display strings only.
 */
public class NotificationItem {
    public String name;
    public String rank;
    public String text;

    public NotificationItem(String name, String rank, String text) {
        this.name = name;
        this.rank = rank;
        this.text = text;
    }
}
