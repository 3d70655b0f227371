/*
 * Holds the sender name, date and text that MessageAdapter writes into one message row.
 */
package app.family;

public class MessageItem {
    public String name;
    public String date;
    public String text;

    public MessageItem(String _name, String _date, String _text) {
        this.name = _name;
        this.date = _date;
        this.text = _text;
    }
}
