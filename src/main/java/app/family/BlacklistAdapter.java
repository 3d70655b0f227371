/*
 * Binds a list of BlacklistItem rows into a RecyclerView, numbering each row from 1 and showing
 * its name, reason and date. Each row's button gets a press-scale touch effect and a click
 * handler. The handler parses the row's playerId and passes it to the FamilyManager held by the
 * NvEventQueueActivity singleton as SendResponse(18, 1, id). The list is held by reference, so a
 * caller that changes it must notify the adapter itself.
 */
package app.family;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.zenvolor.gui.family.FamilyManager;

import java.util.List;

import app.ui.PressScaleTouchListener;
import ru.bravovex.crimemobile.R;

public class BlacklistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Indexed directly by adapter position on every bind and count query.
     */
    public List<BlacklistItem> items;
    Context context;

    public BlacklistAdapter(List<BlacklistItem> _items, Context context) {
        this.items = _items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates BlacklistHolder instances.
        bindBlacklist((BlacklistHolder) holder, position);
    }

    public FamilyManager getFamilyManager() {
        // Fetched from the activity singleton on each call, so the adapter keeps no manager of its
        // own.
        return NvEventQueueActivity.getInstance().getFamilyManager();
    }

    public void bindBlacklist(BlacklistHolder holder, final int position) {
        final BlacklistItem item = items.get(position);
        // Display numbers are one-based: position 0 shows "1" and position 4 shows "5".
        holder.numberView.setText("" + (position + 1));
        holder.nameView.setText(item.name);
        holder.reasonView.setText(item.reason);
        holder.dateView.setText(item.date);

        // Both listeners are replaced on every bind, so a recycled holder never keeps the handler
        // of the row it showed before.
        holder.buttonLayout.setOnTouchListener(new PressScaleTouchListener(context, holder.buttonLayout));
        holder.buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FamilyManager familyManager = getFamilyManager();
                try {
                    // item was captured at bind time. A playerId that is null or not a decimal
                    // integer makes parseInt throw NumberFormatException, which is caught, so the
                    // tap sends nothing instead of crashing.
                    familyManager.SendResponse(18, 1,  Integer.parseInt(item.playerId));
                } catch (NumberFormatException ignored) {

                }
            }
        });
    }

    @Override
    public BlacklistAdapter.BlacklistHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the view itself; parent is still passed
        // so the row's layout params are resolved against it.
        View view = inflater.inflate(R.layout.family_content_members_black_item, parent, false);
        return new BlacklistHolder(view);
    }

    public class BlacklistHolder extends RecyclerView.ViewHolder {

        TextView numberView, nameView, reasonView, dateView;
        FrameLayout buttonLayout;

        public BlacklistHolder(View view) {
            super(view);

            // Views are looked up once per holder, so binding only has to set text and listeners.
            numberView = view.findViewById(R.id.fam_content_members_black_number);
            nameView = view.findViewById(R.id.fam_content_members_black_name);
            reasonView = view.findViewById(R.id.fam_content_members_black_reason);
            dateView = view.findViewById(R.id.fam_content_members_black_date);
            buttonLayout = view.findViewById(R.id.fam_content_members_black_btn);
        }
    }
}
