/*
 * An immutable value: all five fields are final and are set once in the constructor.
 */
package chatlist;

/**
 * One chat row: the sender's mark as HTML (abbrHtml), the message as HTML (text), and the colour,
 * state and arrival status the engine sent with it.
 */
public class ChatMessage {
    /**
     * color, state and arrivalStatus are kept as sent; ChatAdapter's binding reads only abbrHtml
     * and text.
     */
    public final int color;
    public final String abbrHtml;
    public final String text;
    public final int state;
    public final int arrivalStatus;

    public ChatMessage(int color, String abbrHtml, String text, int state, int arrivalStatus) {
        this.color = color;
        this.abbrHtml = abbrHtml;
        this.text = text;
        this.state = state;
        this.arrivalStatus = arrivalStatus;
    }
}
