/*
 * Fills a grid of cells from a list of MemberItem2, reusing the contracts row layout but setting
 * only its swatch and name. getView builds a fresh cell on every call, so no content from an
 * earlier cell carries over.
 */
package app.family;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import ru.bravovex.crimemobile.R;

/**
 * Enterprise grid of the graffiti quests: each cell shows a name beside a swatch of its colour.
 * The list is kept by reference, so callers must notify after changing it.
 */
public class MemberAdapter extends BaseAdapter {

    private Context context;
    /**
     * Read on every getCount and getView call; replacing or editing it shows only after the grid
     * is notified.
     */
    public List<MemberItem2> items;

    public MemberAdapter(List<MemberItem2> items, Context context) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids are not stable if the list is reordered.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The recycled view argument is not used; a new cell is inflated from the parent's context
        // each time.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.family_content_enterprise_item, parent, false);
        itemView.findViewById(R.id.fam_content_enterprise_color).setBackgroundColor(items.get(position).color);
        ((TextView) itemView.findViewById(R.id.fam_content_enterprise_name)).setText(items.get(position).name);
        return itemView;
    }
}
