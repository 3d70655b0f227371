/*
 * Binds a message list into rows and keeps that list without copying it, so the owner changes the
 * list and then notifies the adapter itself. The toggle listener can be set at any time, but it
 * reaches only rows bound after the call.
 */
package chatlist;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

/**
 * The chat's rows: each shows its mark and message as HTML; a tap on any row goes to the toggle
 * listener, which opens or closes the chat's input.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {
    private final ArrayList<ChatMessage> messages;
    private final Activity activity;
    /**
     * Null until set; a row bound while it is null has no click listener.
     */
    private View.OnClickListener toggleListener = null;

    public ChatAdapter(ArrayList<ChatMessage> messages, Activity activity) {
        this.messages = messages;
        this.activity = activity;
    }

    /**
     * Rows already on screen keep the old listener until they are bound again, for example after
     * notifyDataSetChanged.
     */
    public void setToggleListener(View.OnClickListener listener) {
        toggleListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.chat_item_text);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.chat_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChatMessage message = messages.get(position);
        // The mark and the text are joined before parsing, so a tag opened in abbrHtml can still
        // cover the message.
        holder.text.setText(Html.fromHtml(message.abbrHtml + message.text));
        // Set on every bind because holders are recycled and may carry an older listener.
        holder.itemView.setOnClickListener(toggleListener);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
