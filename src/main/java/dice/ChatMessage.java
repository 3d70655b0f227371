/*
 * Immutable pair of author and text that ChatListAdapter shows as one row.
 */
package dice;

/**
 * One line of the dice table's chat: who wrote it and what.
 */
public class ChatMessage {
    public final String user;
    public final String msg;

    public ChatMessage(String user, String msg) {
        this.user = user;
        this.msg = msg;
    }
}
