/*
 * All three fields are public strings stored as passed; nothing here formats the date.
 */
package app.family;

/**
 * One settings log row: who, what and when, as display strings.
 */
public class LogItem {
    public String name;
    public String action;
    public String date;

    public LogItem(String name, String action, String date) {
        this.name = name;
        this.action = action;
        this.date = date;
    }
}
