/*
 * Shows family members with a one-based number, name, deposit, hours and state, using the same row
 * layout and view ids as MemberListAdapter. Each bind attaches both a press-scale touch effect and
 * a click handler to the row background. The click parses the member's playerId and sends
 * SendResponse(2, 1, id) to the FamilyManager taken from the NvEventQueueActivity singleton. Rows
 * whose playerId does not parse send nothing.
 */
package app.family;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.zenvolor.gui.family.FamilyManager;

import java.util.List;

import app.ui.PressScaleTouchListener;
import ru.bravovex.crimemobile.R;

public class MembersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<MemberItem> members;
    Context context;

    public MembersAdapter(List<MemberItem> _members, Context context) {
        this.members = _members;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates MembersHolder instances.
        bindMember((MembersHolder) holder, position);
    }

    public FamilyManager getFamilyManager() {
        // Fetched from the activity singleton on each call, so nothing is cached here.
        return NvEventQueueActivity.getInstance().getFamilyManager();
    }

    public void bindMember(MembersHolder holder, final int position) {
        final MemberItem item = members.get(position);
        // One-based display index: position 0 shows "1".
        holder.numberView.setText("" + (position + 1));
        holder.nameView.setText(item.name);
        holder.depositView.setText(item.deposit);
        holder.hoursView.setText(item.hours);
        holder.stateView.setText(item.state);

        // Both listeners are set on every bind, so each rebind swaps them for ones tied to the
        // current item.
        holder.backgroundLayout.setOnTouchListener(new PressScaleTouchListener(context, holder.backgroundLayout));
        holder.backgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FamilyManager familyManager = getFamilyManager();

                try {
                    // A playerId that is null or not an integer throws NumberFormatException,
                    // which is caught; the tap then has no effect.
                    familyManager.SendResponse(2, 1, Integer.parseInt(item.playerId));
                } catch (NumberFormatException ignored) {

                }
            }
        });
    }

    @Override
    public MembersAdapter.MembersHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Shares the item layout with MemberListAdapter, so the view ids below match that
        // adapter's holder.
        View view = inflater.inflate(R.layout.family_content_members_item, parent, false);
        return new MembersHolder(view);
    }

    public class MembersHolder extends RecyclerView.ViewHolder {

        TextView numberView;
        TextView nameView;
        TextView depositView;
        TextView hoursView;
        TextView stateView;
        LinearLayout backgroundLayout;

        public MembersHolder(View view) {
            super(view);

            // Lookups run once per holder; bind only writes text and listeners.
            numberView = view.findViewById(R.id.fam_content_members_item_number);
            nameView = view.findViewById(R.id.fam_content_members_item_name);
            depositView = view.findViewById(R.id.fam_content_members_item_deposit);
            hoursView = view.findViewById(R.id.fam_content_members_item_hours);
            stateView = view.findViewById(R.id.fam_content_members_item_state);
            backgroundLayout = view.findViewById(R.id.fam_content_members_item_bg);
        }
    }
}
