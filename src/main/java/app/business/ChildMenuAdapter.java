/*
 * Lists menu entries as tappable rows from a ChildMenuItem list held by reference. Each row shows
 * its item's title. A tap plays the press-scale effect and sends the item id to the business
 * manager with codes 2 and 1.
 */
package app.business;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import app.ui.PressScaleTouchListener;
import ru.bravovex.crimemobile.R;

public class ChildMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<ChildMenuItem> items;
    private final Activity activity;

    public ChildMenuAdapter(ArrayList<ChildMenuItem> biz, Activity act) {
        items = biz;
        activity = act;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only ChildMenuViewHolder rows.
        bindItem((ChildMenuViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChildMenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_business_child_menu_item, parent, false));
    }

    public void bindItem(ChildMenuViewHolder holder, int position) {
        // Position must still lie within the list, so any change to items needs a notify call
        // before the next bind.
        ChildMenuItem item = items.get(position);

        holder.title.setText(item.title);

        // Listeners are replaced on every bind, and the click captures the item bound now. A
        // recycled row therefore always reports the item it currently shows.
        holder.container.setOnTouchListener(new PressScaleTouchListener(activity, holder.container));
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NvEventQueueActivity.getInstance().getBusinessManager().SendResponse(2, 1, item.id);
            }
        });
    }

    public static class ChildMenuViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;

        public ConstraintLayout container;
        public TextView title;

        public ChildMenuViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;

            container = itemView.findViewById(R.id.my_business_child_menu_item);
            title = itemView.findViewById(R.id.title);
        }
    }
}
