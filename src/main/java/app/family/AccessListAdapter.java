/*
 * Supplies a list widget with rows built from AccessItem, each showing a title, a value and a
 * button. getView inflates a row and fills both texts from the item at that position. It wires the
 * button to the family manager taken from the running NvEventQueueActivity. Pressing the button
 * sends 4, 1 and the row's position, so the receiver identifies the entry only by its index in
 * items.
 */
package app.family;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ui.PressScaleTouchListener;

import com.nvidia.devtech.NvEventQueueActivity;
import com.zenvolor.gui.family.FamilyManager;

import java.util.List;

import ru.bravovex.crimemobile.R;

public class AccessListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Held by reference, not copied; edits made through this list appear once the list is redrawn.
     */
    public List<AccessItem> items;

    public AccessListAdapter(List<AccessItem> accessItems, Context context) {
        this.context = context;
        this.items = accessItems;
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
        // The id is the position itself, so ids shift when entries are inserted or removed.
        return i;
    }

    public FamilyManager getFamilyManager2() {
        return NvEventQueueActivity.getInstance().getFamilyManager();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // A new row is inflated on every call; the recycled view argument is not reused.
        View itemView = inflater.inflate(R.layout.family_content_settings_dostup_item, parent, false);

        TextView titleView = itemView.findViewById(R.id.fam_content_settings_text1);
        titleView.setText(items.get(position).title);

        TextView btnView = itemView.findViewById(R.id.fam_content_settings_text2);
        btnView.setText(items.get(position).value);

        // Captured so the click handler sends the index this row had when its view was built.
        final int fposition = position;

        FrameLayout innerBtn = itemView.findViewById(R.id.fam_content_settings_btn);
        innerBtn.setOnTouchListener(new PressScaleTouchListener(context, innerBtn));
        innerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FamilyManager manager = getFamilyManager2();
                getFamilyManager2();
                manager.SendResponse(4, 1, fposition);
            }
        });

        return itemView;
    }


}
