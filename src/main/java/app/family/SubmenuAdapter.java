/*
 * Renders the submenu header buttons from SubmenuItem entries. An entry with state 1 gets the
 * selected background. Any other state restores the background the layout had when the holder was
 * created, and gets a press-scale effect and a click that sends SendResponse(id, 0, 0). The holder
 * stores the item's state and id, and the click handler reads the id only at tap time.
 */
package app.family;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.zenvolor.gui.family.FamilyManager;

import java.util.List;

import androidx.core.content.ContextCompat;
import app.ui.PressScaleTouchListener;
import ru.bravovex.crimemobile.R;

public class SubmenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<SubmenuItem> items;
    Context context;

    public SubmenuAdapter(List<SubmenuItem> items, Context context) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates SubmenuHolder instances.
        bindSubmenu((SubmenuHolder) holder, position);
    }

    public FamilyManager getFamilyManager() {
        return NvEventQueueActivity.getInstance().getFamilyManager();
    }

    public void bindSubmenu(final SubmenuHolder holder, final int position) {
        SubmenuItem item = items.get(position);
        holder.titleView.setText(item.title);
        holder.state = item.state;

        // State 1 marks the current entry: highlighted and not clickable
        if (holder.state == 1) {
            holder.backgroundView.setBackground(ContextCompat.getDrawable(context, R.drawable.family_headbutton_selected));
        } else {
            // defaultBackground was captured in the holder constructor, so a recycled holder that
            // was highlighted returns to the layout's own background.
            holder.backgroundView.setBackground(holder.defaultBackground);
            holder.backgroundView.setOnTouchListener(new PressScaleTouchListener(context, holder.backgroundView));
            holder.backgroundView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FamilyManager familyManager = getFamilyManager();
                    // selectedId is read when the button is tapped, not when the listener is
                    // built, so it sees the assignment below; an item with id 7 sends 7, 0, 0.
                    familyManager.SendResponse(holder.selectedId, 0, 0);
                }
            });
        }

        // Assigned after the listener is set; this order works only because the handler reads the
        // field lazily.
        holder.selectedId = item.id;
    }

    @Override
    public SubmenuAdapter.SubmenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.family_header_submenubuttons_item, parent, false);
        return new SubmenuHolder(view);
    }

    public class SubmenuHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        FrameLayout backgroundView;
        int state;
        int selectedId;
        Drawable defaultBackground;

        public SubmenuHolder(View view) {
            super(view);

            titleView = view.findViewById(R.id.fam_header_submenubuttons_text);
            backgroundView = view.findViewById(R.id.fam_header_submenubuttons_background);
            // Saved before any bind can replace the background, so it can be restored for
            // non-selected entries.
            defaultBackground = backgroundView.getBackground();
        }
    }
}
