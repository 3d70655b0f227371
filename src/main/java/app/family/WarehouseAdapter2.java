/*
 * Binds each StringQuad to one treasury row of four text views, in the order first to fourth. The
 * list is kept by reference, so callers change it and notify the adapter themselves. No method
 * here changes the data.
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

/**
 * Treasury rows: four display strings each, with no click handling.
 */
public class WarehouseAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list, read directly for the count and for each bind.
     */
    public List<StringQuad> items;
    Context context;

    public WarehouseAdapter2(List<StringQuad> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns SafeHolder.
        SafeHolder h = (SafeHolder) holder;
        StringQuad item = items.get(position);
        h.firstView.setText(item.first);
        h.secondView.setText(item.second);
        h.thirdView.setText(item.third);
        h.fourthView.setText(item.fourth);
    }

    @Override
    public SafeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new SafeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.family_content_safe_item, parent, false));
    }

    public class SafeHolder extends RecyclerView.ViewHolder {

        TextView firstView, secondView, thirdView, fourthView;

        public SafeHolder(View view) {
            super(view);
            firstView = view.findViewById(R.id.fam_content_safe_first);
            secondView = view.findViewById(R.id.fam_content_safe_second);
            thirdView = view.findViewById(R.id.fam_content_safe_third);
            fourthView = view.findViewById(R.id.fam_content_safe_fourth);
        }
    }
}
