/*
 * Lists family members in a RecyclerView, each row with a running number, name, hours and two
 * action buttons. bindRank numbers rows from their position and wires both buttons to the family
 * manager from the running NvEventQueueActivity. Each button parses the item's playerId and sends
 * it with 13 and either 2 or 3. A playerId that is not an integer makes the press do nothing.
 */
package app.family;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.PressScaleTouchListener;

import com.nvidia.devtech.NvEventQueueActivity;
import com.zenvolor.gui.family.FamilyManager;

import java.util.List;

import ru.bravovex.crimemobile.R;

public class RanksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<RankItem> ranks;

    Context context;

    public RanksAdapter(List<RankItem> ranks, Context context) {
        this.ranks = ranks;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return ranks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RankViewHolder h = (RankViewHolder) holder;
        bindRank(h, position);
    }

    @Override
    public RankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new RankViewHolder(
                inflater.inflate(R.layout.family_content_settings_ranks_item, parent, false)
        );
    }

    public FamilyManager getFamilyManager5() {
        return NvEventQueueActivity.getInstance().getFamilyManager();
    }


    public void bindRank(RankViewHolder holder, final int position) {
        final RankItem item = ranks.get(position);
        // Numbers are 1-based from the bind position: position 0 shows "1", position 4 shows "5".
        holder.numberView.setText("" + (position + 1));
        holder.nameView.setText(item.name);
        holder.hoursView.setText(item.hours);

        // Listeners are replaced on every bind, so a recycled holder acts on the item it currently
        // shows, captured above as final.
        holder.button1.setOnTouchListener(new PressScaleTouchListener(context, holder.button1));
        holder.button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FamilyManager familyManager = getFamilyManager5();
                try {
                    // Parsed on each press, not at bind: "42" sends 13, 2, 42, while "abc", "", "
                    // 42" or null throw NumberFormatException, which is caught so nothing is sent.
                    int pid = Integer.parseInt(item.playerId);
                    familyManager.SendResponse(13, 2, pid);
                } catch(NumberFormatException e) {
                }
            }
        });

        holder.button2.setOnTouchListener(new PressScaleTouchListener(context, holder.button2));
        holder.button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FamilyManager familyManager = getFamilyManager5();
                try {
                    int pid = Integer.parseInt(item.playerId);
                    // Same parsing as the first button, but sends 3 instead of 2.
                    familyManager.SendResponse(13, 3, pid);
                } catch(NumberFormatException e) {
                }
            }
        });
    }

    public class RankViewHolder extends RecyclerView.ViewHolder {

        TextView numberView;
        TextView nameView;
        TextView hoursView;
        TextView button1;
        TextView button2;

        /**
         * Finds the five views once per holder instead of on every bind.
         */
        public RankViewHolder(@NonNull View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.fam_content_settings_ranks_number);
            nameView = itemView.findViewById(R.id.fam_content_settings_ranks_name);
            hoursView = itemView.findViewById(R.id.fam_content_settings_ranks_hours);
            button1 = itemView.findViewById(R.id.fam_content_settings_ranks_btn1);
            button2 = itemView.findViewById(R.id.fam_content_settings_ranks_btn2);
        }
    }
}
