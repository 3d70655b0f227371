/*
 * Binds each ChatMessage in the caller's list to a row holding two text views; the adapter keeps
 * no other state.
 */
package dice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

/**
 * The dice table's chat, a row each with the writer and the message.
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder> {
    /**
     * Shared with the caller; new messages show as rows only after the adapter is notified.
     */
    public final ArrayList<ChatMessage> items;
    private final NvEventQueueActivity activity;

    public ChatListAdapter(ArrayList<ChatMessage> items, NvEventQueueActivity activity) {
        this.items = items;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, since RecyclerView adds the view itself.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_dice_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.user.setText(items.get(position).user);
        holder.msg.setText(items.get(position).msg);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up both text views once per row view, so binding only sets text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView user, msg;

        ViewHolder(View view) {
            super(view);
            user = view.findViewById(R.id.dice_chat_user);
            msg = view.findViewById(R.id.dice_chat_msg);
        }
    }
}
