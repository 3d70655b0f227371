/*
 * Lists muted family members, one row each with a one-based number, name, time and reason. Each
 * row's button gets a press-scale effect and a click handler on every bind. The handler parses the
 * row's playerId and sends SendResponse(21, 1, id) to the FamilyManager from the activity
 * singleton. A playerId that cannot be parsed makes the tap do nothing.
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

public class MutedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<MutedItem> items;
    Context context;

    public MutedAdapter(List<MutedItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates MutedHolder instances.
        bindMuted((MutedHolder) holder, position);
    }

    public FamilyManager getFamilyManager() {
        // Looked up from the activity singleton each time it is called.
        return NvEventQueueActivity.getInstance().getFamilyManager();
    }

    public void bindMuted(MutedHolder holder, final int position) {
        final MutedItem item = items.get(position);
        // One-based numbering: position 3 shows "4".
        holder.numberView.setText("" + (position + 1));
        holder.nameView.setText(item.name);
        holder.timeView.setText(item.time);
        holder.reasonView.setText(item.reason);

        // Replaced on every bind, so a recycled holder's button acts on the row it currently
        // shows.
        holder.buttonLayout.setOnTouchListener(new PressScaleTouchListener(context, holder.buttonLayout));
        holder.buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FamilyManager familyManager = getFamilyManager();
                try {
                    // A null or non-numeric playerId throws NumberFormatException, which is
                    // caught, so nothing is sent.
                    familyManager.SendResponse(21, 1,  Integer.parseInt(item.playerId));
                } catch (NumberFormatException ignored) {

                }
            }
        });
    }

    @Override
    public MutedAdapter.MutedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.family_content_members_muted_item, parent, false);
        return new MutedHolder(view);
    }

    public class MutedHolder extends RecyclerView.ViewHolder {

        TextView numberView, nameView, timeView, reasonView;
        FrameLayout buttonLayout;

        public MutedHolder(View view) {
            super(view);

            // Lookups happen once per holder.
            numberView = view.findViewById(R.id.fam_content_members_muted_number);
            nameView = view.findViewById(R.id.fam_content_members_muted_name);
            timeView = view.findViewById(R.id.fam_content_members_muted_time);
            reasonView = view.findViewById(R.id.fam_content_members_muted_reason);
            buttonLayout = view.findViewById(R.id.fam_content_members_muted_btn);
        }
    }
}
