/*
 * Lists PaydayItem rows, each showing a number taken from the item itself, a name and an amount.
 * Each holder's button gets its press-scale effect and click handler once, in the holder
 * constructor. A click sends SendResponse(19, 1, position), where position is the holder's adapter
 * position at the moment of the tap.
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

public class PaydayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<PaydayItem> items;
    Context context;

    public PaydayAdapter(List<PaydayItem> _members, Context context) {
        this.items = _members;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates PaydayHolder instances.
        bindPayday((PaydayHolder) holder, position);
    }

    public FamilyManager getFamilyManager() {
        return NvEventQueueActivity.getInstance().getFamilyManager();
    }

    public void bindPayday(PaydayHolder holder, final int position) {
        PaydayItem item = items.get(position);
        // The number comes from the data, not the position, so it shows whatever text the caller
        // supplied.
        holder.numberView.setText(item.number);
        holder.nameView.setText(item.name);
        holder.moneyView.setText(item.money);
    }

    @Override
    public PaydayAdapter.PaydayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.family_content_members_payday_item, parent, false);
        return new PaydayHolder(view);
    }

    public class PaydayHolder extends RecyclerView.ViewHolder {

        TextView numberView, nameView, moneyView;
        FrameLayout buttonLayout;

        public PaydayHolder(View view) {
            super(view);

            numberView = view.findViewById(R.id.fam_content_members_payday_number);
            nameView = view.findViewById(R.id.fam_content_members_payday_name);
            moneyView = view.findViewById(R.id.fam_content_members_payday_money);
            buttonLayout = view.findViewById(R.id.fam_content_members_payday_btn);

            // Attached once per holder rather than per bind, because the click below needs no
            // per-item data.
            buttonLayout.setOnTouchListener(new PressScaleTouchListener(context, buttonLayout));

            buttonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FamilyManager familyManager = getFamilyManager();
                    getFamilyManager();
                    // getAdapterPosition is read at tap time, not at bind time: a holder later
                    // rebound to position 5 sends 19, 1, 5.
                    familyManager.SendResponse(19, 1, getAdapterPosition());

                }
            });
        }
    }
}
