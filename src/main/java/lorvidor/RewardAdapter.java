/*
 * Fills a ListView or GridView-style widget through BaseAdapter, one cell per RewardItem, with the
 * task name, the remaining charges and the experience reward. Cells have no click handling, and
 * the list is read by position from the caller's list.
 */
package lorvidor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.List;

import ru.bravovex.crimemobile.R;

/**
 * Fills the tasks page's grid, one cell per task; display only.
 */
public class RewardAdapter extends BaseAdapter {
    /**
     * Shared with the caller; after a change the caller must call notifyDataSetChanged for the
     * grid to redraw.
     */
    public List<RewardItem> items;

    public RewardAdapter(List<RewardItem> items, NvEventQueueActivity activity) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view is reused as is and only its texts are overwritten, so every text must
        // be set on each call.
        if (view == null)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nbp_tasks_item, parent, false);
        RewardItem item = items.get(position);
        ((TextView) view.findViewById(R.id.nbp_tasks_item_name)).setText(item.name);
        ((TextView) view.findViewById(R.id.nbp_tasks_item_charges)).setText(item.charges);
        ((TextView) view.findViewById(R.id.nbp_tasks_item_budget)).setText("+" + item.budget);
        // Building a string means setText gets a CharSequence; an int would be read as a resource
        // id. A budget of 150 shows as "+150".
        return view;
    }
}
