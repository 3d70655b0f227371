/*
 * Binds ranking entries to rows showing the player id, the name, a premium icon and the points
 * followed by a unit word. setEntries replaces the list and refreshes every row.
 */
package pelvirel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

public class TopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final Activity activity;
    public ArrayList<TopEntry> entries;

    public TopAdapter(ArrayList<TopEntry> entries, Activity activity) {
        this.entries = entries;
        this.activity = activity;
    }


    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindEntry((TopViewHolder) viewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {return new TopViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pelvirel_top_item, parent, false));}

    final public class TopViewHolder extends RecyclerView.ViewHolder {
        private final View root;
        public final TextView idText;
        public final TextView nameText;

        public final ImageView premiumIcon;

        public final TextView resultText;

        public TopViewHolder(View itemView) {
            super(itemView);
            root = itemView;

            idText = itemView.findViewById(R.id.e2y_item_id);
            nameText = itemView.findViewById(R.id.e2y_item_name);
            premiumIcon = itemView.findViewById(R.id.e2y_item_prem);

            resultText = itemView.findViewById(R.id.e2y_item_result);
        }
    }

    public void bindEntry(TopViewHolder holder, int position) {
        final TopEntry entry = entries.get(position);

        // Concatenated with "" to get a String; setText(int) would treat the number as a resource
        // id.
        holder.idText.setText("" + entry.playerId);

        holder.nameText.setText(entry.playerName);

        // GONE rather than INVISIBLE, so non-premium rows give up the icon's space.
        holder.premiumIcon.setVisibility(entry.premium ? View.VISIBLE : View.GONE);

        // Points followed by a fixed unit word.
        holder.resultText.setText(entry.points + " очков");
    }


    public void setEntries(ArrayList<TopEntry> entries) {
        this.entries = entries;
        // Full refresh, because the new list may differ entirely from the old one.
        notifyDataSetChanged();
    }
}
