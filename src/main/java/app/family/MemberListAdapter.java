/*
 * Shows family members in a RecyclerView, one row each with a one-based number, name, deposit,
 * hours and state. The whole row background is the tap target. Its press-scale effect is attached
 * once, when the holder is created. Its click handler is attached on every bind and sends
 * SendResponse(17, 2, playerId) to the FamilyManager from the activity singleton. It inflates the
 * same item layout as MembersAdapter but sends different values on click.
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

public class MemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<MemberItem> members;
    Context context;

    public MemberListAdapter(List<MemberItem> _members, Context context) {
        this.members = _members;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates MemberListHolder instances.
        bindMemberItem((MemberListHolder) holder, position);
    }

    public FamilyManager getFamilyManager() {
        return NvEventQueueActivity.getInstance().getFamilyManager();
    }

    public void bindMemberItem(MemberListHolder holder, final int position) {
        final MemberItem item = members.get(position);
        // One-based display index: position 2 shows "3".
        holder.numberView.setText("" + (position + 1));
        holder.nameView.setText(item.name);
        holder.depositView.setText(item.deposit);
        holder.hoursView.setText(item.hours);
        holder.stateView.setText(item.state);

        // Rebinding replaces the previous click handler, so a recycled holder acts on the member
        // it now shows.
        holder.backgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FamilyManager familyManager = getFamilyManager();

                try {
                    // A null or non-numeric playerId raises NumberFormatException, which is
                    // caught, so the tap does nothing.
                    familyManager.SendResponse(17, 2, Integer.parseInt(item.playerId));
                } catch (NumberFormatException ignored) {

                }
            }
        });
    }

    @Override
    public MemberListAdapter.MemberListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.family_content_members_item, parent, false);
        return new MemberListHolder(view);
    }

    public class MemberListHolder extends RecyclerView.ViewHolder {

        TextView numberView;
        TextView nameView;
        TextView depositView;
        TextView hoursView;
        TextView stateView;
        LinearLayout backgroundLayout;

        public MemberListHolder(View view) {
            super(view);

            numberView = view.findViewById(R.id.fam_content_members_item_number);
            nameView = view.findViewById(R.id.fam_content_members_item_name);
            depositView = view.findViewById(R.id.fam_content_members_item_deposit);
            hoursView = view.findViewById(R.id.fam_content_members_item_hours);
            stateView = view.findViewById(R.id.fam_content_members_item_state);
            backgroundLayout = view.findViewById(R.id.fam_content_members_item_bg);
            // Set here rather than in bind, so each holder gets one touch listener for its whole
            // lifetime. The holder is an inner class because it reads the adapter's context.
            backgroundLayout.setOnTouchListener(new PressScaleTouchListener(context, backgroundLayout));
        }
    }
}
