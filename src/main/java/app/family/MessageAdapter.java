/*
 * A read-only RecyclerView adapter for MessageItem entries that shows each message's name, date
 * and text in its own row. It attaches no listeners and sends nothing, so rows change only when
 * the messages list changes and the adapter is notified.
 */
package app.family;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.bravovex.crimemobile.R;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<MessageItem> messages;
    Context context;

    public MessageAdapter(List<MessageItem> _messages, Context context) {
        this.messages = _messages;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates MessageHolder instances.
        bindMessage((MessageHolder) holder, position);
    }

    public void bindMessage(MessageHolder holder, final int position) {
        // position only indexes the list; message rows carry no visible number.
        MessageItem item = messages.get(position);
        holder.nameView.setText(item.name);
        holder.dateView.setText(item.date);
        holder.textView.setText(item.text);
    }

    @Override
    public MessageAdapter.MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.family_content_main_message, parent, false);
        return new MessageHolder(view);
    }

    public class MessageHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView textView;
        TextView dateView;

        public MessageHolder(View view) {
            super(view);

            // Views are resolved once per holder, not on every bind.
            nameView = view.findViewById(R.id.fam_content_main_message_name);
            dateView = view.findViewById(R.id.fam_content_main_message_date);
            textView = view.findViewById(R.id.fam_content_main_message_text);
        }
    }
}
