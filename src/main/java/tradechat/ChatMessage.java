/*
 * A plain mutable message record; ChatAdapter shows only its name, text and colour, and leaves
 * playerId unread.
 */
package tradechat;

/** One message of the trade chat; color is the player's colour as RGBA. */
public class ChatMessage {
    public int playerId;
    public int color;
    public String playerName;
    public String text;
}
