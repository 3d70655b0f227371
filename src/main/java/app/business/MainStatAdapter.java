/*
 * Shows summary stat rows from a MainStatItem list held by reference. Each row has a title, an
 * optional label badge, a value and a maximum value. Rows are display-only, and no listeners are
 * attached.
 */
package app.business;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

public class MainStatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<MainStatItem> items;
    private final Activity activity;

    public MainStatAdapter(ArrayList<MainStatItem> biz, Activity act) {
        items = biz;
        activity = act;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MainStatViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainStatViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_business_main_stat_item, parent, false));
    }

    public void bindItem(MainStatViewHolder holder, int position) {
        // Position must be within the list, so changes to items need a notify call before the next
        // bind.
        MainStatItem item = items.get(position);

        holder.title.setText(item.title);
        // The badge is shown only when the label is longer than two characters: "abc" shows it,
        // while "ab" hides it. A null label throws NullPointerException here. The label text is
        // still set when hidden, so the recycled view always holds the current item's label.
        holder.labelContainer.setVisibility(item.label.length() > 2 ? View.VISIBLE : View.GONE);
        holder.label.setText(item.label);
        holder.value.setText(item.value);
        holder.maxValue.setText(item.maxValue);
    }

    public static class MainStatViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;

        public TextView title;
        /**
         * Wraps the label, so hiding it with GONE also removes its space from the row layout.
         */
        public ConstraintLayout labelContainer;
        public TextView label;
        public TextView value;
        public TextView maxValue;

        public MainStatViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;

            title = itemView.findViewById(R.id.title);
            labelContainer = itemView.findViewById(R.id.label_container);
            label = itemView.findViewById(R.id.label);
            value = itemView.findViewById(R.id.value);
            maxValue = itemView.findViewById(R.id.max_value);
        }
    }
}
