/*
 * Shows read-only title/value rows for one stat group's children and attaches no listeners, so the
 * rows cannot be tapped. ParentStatAdapter creates one of these per bound group, and its
 * clearChildStats empties the list through the public items field.
 */
package app.business;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

public class ChildStatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The same ArrayList the ParentStatItem keeps as children, so clearing it here also empties
     * that group's children.
     */
    public ArrayList<ChildStatItem> items;
    private final Activity activity;

    public ChildStatAdapter(ArrayList<ChildStatItem> biz, Activity act) {
        items = biz;
        activity = act;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ChildStatViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChildStatViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_business_child_stat_item, parent, false));
    }

    public void bindItem(ChildStatViewHolder holder, int position) {
        // Both texts are set on every bind, so a recycled row never shows an old stat.
        ChildStatItem item = items.get(position);

        holder.title.setText(item.title);
        holder.value.setText(item.value);
    }

    public static class ChildStatViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;

        public TextView title;
        public TextView value;

        public ChildStatViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;

            title = itemView.findViewById(R.id.title);
            value = itemView.findViewById(R.id.value);
        }
    }
}
