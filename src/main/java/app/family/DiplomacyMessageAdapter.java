/*
 * Lists diplomacy messages in a RecyclerView, each row showing a NotificationItem's name, rank and
 * text. onCreateViewHolder inflates one layout per holder and bindMessage fills it on each bind.
 * No click handlers are set, so the list is display only.
 */
package app.family;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.bravovex.crimemobile.R;

public class DiplomacyMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference; after changing it, the adapter must be notified for rows to update.
     */
    public List<NotificationItem> messages;

    Context context;

    public DiplomacyMessageAdapter(List<NotificationItem> messages, Context context) {
        this.messages = messages;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns DiplomacyViewHolder.
        DiplomacyViewHolder h = (DiplomacyViewHolder) holder;
        bindMessage(h, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new DiplomacyViewHolder(
                inflater.inflate(R.layout.family_content_diplomacy_message, parent, false)
        );
    }

    public void bindMessage(DiplomacyViewHolder holder, int position) {
        // The position comes from RecyclerView and must lie within messages; all three fields are
        // set on every bind, so a recycled row never keeps old text.
        NotificationItem msg = messages.get(position);
        holder.nameView.setText(msg.name);
        holder.rankView.setText(msg.rank);
        holder.textView.setText(msg.text);
    }

    public class DiplomacyViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView rankView;
        TextView textView;

        /**
         * Finds the three text views once per holder instead of on every bind.
         */
        public DiplomacyViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.fam_content_diplomacy_name);
            rankView = itemView.findViewById(R.id.fam_content_diplomacy_rank);
            textView = itemView.findViewById(R.id.fam_content_diplomacy_text);
        }
    }
}
