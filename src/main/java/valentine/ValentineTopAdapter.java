/*
 * Binds a list of TopEntry rows to a RecyclerView, one valentine_top_item view per entry showing
 * rank, name and score. Each holder saves its three TextViews' default colors when it is created.
 * bind then either paints the first three positions in a highlight color or restores those
 * defaults, so a recycled holder never keeps a stale highlight.
 */
package valentine;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.bravovex.crimemobile.R;

public class ValentineTopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((TopItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ValentineTopAdapter.TopItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.valentine_top_item, parent, false));
    }

    /**
     * Held by reference and read on every count and bind, so it must be non-null, and changes to
     * it only show after the matching RecyclerView notify call.
     */
    public List<TopEntry> items;


    Context context;

    public ValentineTopAdapter(List<TopEntry> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void bind(TopItemHolder holder, int i) {
        TopEntry item = items.get(i);

        // Numbers become text by concatenation with an empty string, so rank 1 displays as "1".
        holder.numberView.setText(item.rank + "");
        holder.nameView.setText(item.name);
        holder.resultView.setText(item.score + "");

        // highlight the first three places
        if (i < 3) {
            // The check uses the list position i, not item.rank, so the highlight follows the list
            // order rather than the stored rank values.
            holder.numberView.setTextColor(Color.parseColor("#C149D4"));
            holder.nameView.setTextColor(Color.parseColor("#C149D4"));
            holder.resultView.setTextColor(Color.parseColor("#C149D4"));
        } else {
            // Restoring the saved defaults matters because holders are recycled; without this
            // branch, a holder that once showed a top-three row would keep the highlight color.
            holder.numberView.setTextColor(holder.numberDefault);
            holder.nameView.setTextColor(holder.nameDefault);
            holder.resultView.setTextColor(holder.resultDefault);
        }
    }


    public class TopItemHolder extends RecyclerView.ViewHolder {

        TextView numberView, nameView, resultView;

        ColorStateList numberDefault, nameDefault, resultDefault;

        public TopItemHolder(View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.valentine_frag_top_item_number);
            nameView = itemView.findViewById(R.id.valentine_frag_top_item_name);
            resultView = itemView.findViewById(R.id.valentine_frag_top_item_result);
            // These are captured before any bind changes the colors, so they hold the layout's
            // original text colors.
            numberDefault = numberView.getTextColors();
            nameDefault = nameView.getTextColors();
            resultDefault = resultView.getTextColors();
        }
    }
}
