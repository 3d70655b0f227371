/*
 * Lists top players in a RecyclerView, each row showing a PlayerItem's name and value text.
 * onCreateViewHolder inflates one layout, the holder caches both text views, and bindPlayer fills
 * them from the list on every bind. The rows have no click handling.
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

public class TopPlayersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so the caller's edits appear once the adapter is notified.
     */
    public List<PlayerItem> players;

    Context context;

    public TopPlayersAdapter(List<PlayerItem> players, Context context) {
        this.players = players;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns TopPlayerViewHolder.
        TopPlayerViewHolder h = (TopPlayerViewHolder) holder;
        bindPlayer(h, position);
    }

    @Override
    public TopPlayerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new TopPlayerViewHolder(
                inflater.inflate(R.layout.family_content_topplayer_item, parent, false)
        );
    }

    public void bindPlayer(TopPlayerViewHolder holder, int position) {
        // Both fields are set on every bind, so recycled holders never show stale text.
        PlayerItem player = players.get(position);
        holder.nameView.setText(player.name);
        holder.valueView.setText(player.value);
    }

    public class TopPlayerViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView valueView;

        public TopPlayerViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.fam_content_topplayers_name);
            valueView = itemView.findViewById(R.id.fam_content_topplayers_value);
        }
    }
}
