/*
 * Shows a family ranking in a RecyclerView, each row with number, family name, player count and
 * coins text from a TopFamilyItem. Values are shown exactly as given, and the number comes from
 * the item rather than from the row position. Each row gets a press-scale touch effect and a click
 * listener that does nothing.
 */
package app.family;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.PressScaleTouchListener;

import java.util.List;

import ru.bravovex.crimemobile.R;

public class TopFamiliesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference; edits appear after the adapter is notified.
     */
    public List<TopFamilyItem> families;

    Context context;

    public TopFamiliesAdapter(List<TopFamilyItem> families, Context context) {
        this.families = families;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return families.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TopFamilyViewHolder h = (TopFamilyViewHolder) holder;
        // The cast holds because onCreateViewHolder only returns TopFamilyViewHolder.
        bindFamily(h, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new TopFamilyViewHolder(
                inflater.inflate(R.layout.family_content_topfams_item, parent, false)
        );
    }

    public void bindFamily(TopFamilyViewHolder holder, int position) {
        TopFamilyItem fam = families.get(position);
        // Shows the number the item carries, so the displayed numbers follow the data rather than
        // the row order.
        holder.numberView.setText(fam.number);
        holder.familyView.setText(fam.family);
        holder.playersView.setText(fam.players);
        holder.coinsView.setText(fam.coins);
    }

    public class TopFamilyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rowLayout;
        TextView numberView;
        TextView familyView;
        TextView playersView;
        TextView coinsView;

        public TopFamilyViewHolder(@NonNull View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.fam_content_topfams_number);
            familyView = itemView.findViewById(R.id.fam_content_topfams_family);
            playersView = itemView.findViewById(R.id.fam_content_topfams_players);
            coinsView = itemView.findViewById(R.id.fam_content_topfams_coins);

            rowLayout = itemView.findViewById(R.id.fam_content_topfams_item);
            // Set once per holder in the constructor, since the effect does not depend on which
            // family is bound; the inner class reads the adapter's context.
            rowLayout.setOnTouchListener(new PressScaleTouchListener(context, rowLayout));
            // Registering a listener, even an empty one, marks the row clickable; taps trigger no
            // action.
            rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }
}
