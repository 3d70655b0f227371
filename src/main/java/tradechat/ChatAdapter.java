/*
 * Shows trade chat messages in a RecyclerView, one plain TextView built in code per row. Each row
 * reads "name: text" and is coloured from the message's RGBA colour. The message list is shared
 * with its owner, which calls refresh after adding messages to redraw every row.
 */
package tradechat;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

/** The trade chat's messages, one line each: the player's name in their colour, then the text. */
public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<ChatMessage> messages;
    private final NvEventQueueActivity activity;

    public ChatAdapter(ArrayList<ChatMessage> messages, NvEventQueueActivity activity) {
        this.messages = messages;
        this.activity = activity;
    }

    /** Shows the messages added to the list since the last refresh. */
    public void refresh() {
        // Rebinds every row, because nothing records which entries are new.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(new TextView(activity)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatMessage message = messages.get(position);
        TextView line = (TextView) holder.itemView;
        // For the colour set below: RGBA 0x33AA55FF shifts unsigned to 0x0033AA55, and the OR
        // gives 0xFF33AA55, so the message's alpha byte is dropped.
        line.setText(message.playerName + ": " + message.text);
        // RGBA to an opaque ARGB
        line.setTextColor(0xFF000000 | message.color >>> 8);
    }
}
