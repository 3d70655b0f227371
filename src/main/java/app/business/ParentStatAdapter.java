/*
 * Shows stat groups, each a titled card with a nested RecyclerView of its child stats. Binding a
 * group builds a fresh ChildStatAdapter over the group's children and stores it on the
 * ParentStatItem. That stored adapter lets clearChildStats later empty every bound group's list.
 * Expanded groups also show an edit button that sends the group's row position to the business
 * manager.
 */
package app.business;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import app.ui.PressScaleTouchListener;
import ru.bravovex.crimemobile.R;

public class ParentStatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<ParentStatItem> items;
    private final Activity activity;

    public ParentStatAdapter(ArrayList<ParentStatItem> biz, Activity act) {
        items = biz;
        activity = act;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindParent((ParentStatViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ParentStatViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_business_parent_stat_item, parent, false));
    }

    /**
     * Only groups bound at least once have a childAdapter; the rest are skipped and keep their
     * children. Clearing the adapter's items also clears parent.children, since both name one
     * list, and the notify call redraws the nested list as empty.
     */
    public void clearChildStats() {
        for (int i = 0; i < getItemCount(); i++) {
            ParentStatItem item = items.get(i);
            if(item.childAdapter != null) {
                item.childAdapter.items.clear();
                item.childAdapter.notifyDataSetChanged();
            }
        }
    }

    public void bindParent(ParentStatViewHolder holder, int position) {
        ParentStatItem parent = items.get(position);

        holder.title.setText(parent.title);

        if(parent.expanded) {
            holder.editButton.setVisibility(View.VISIBLE);
            holder.editButton.setOnTouchListener(new PressScaleTouchListener(activity, holder.editButton));
            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends codes 3 and 1 with the row position captured at bind time rather than
                    // the item id.
                    NvEventQueueActivity.getInstance().getBusinessManager().SendResponse(3, 1, position);
                }
            });
        } else {
            // Collapsed groups hide the button with GONE. Its earlier listener stays attached but
            // cannot be tapped while hidden.
            holder.editButton.setVisibility(View.GONE);
        }

        // A new child adapter is made on every bind and replaces the one stored from the group's
        // last bind, so parent.childAdapter always points at the adapter now shown.
        ChildStatAdapter childStatAdapter = new ChildStatAdapter(parent.children, activity);
        parent.childAdapter = childStatAdapter;
        holder.childStatList.setAdapter(childStatAdapter);
    }

    public static class ParentStatViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;

        public TextView title;
        public CardView editButton;
        public RecyclerView childStatList;

        public ParentStatViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;

            title = itemView.findViewById(R.id.title);
            editButton = itemView.findViewById(R.id.edit_button);
            childStatList = itemView.findViewById(R.id.child_stat_rc);
        }
    }
}
