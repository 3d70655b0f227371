/*
 * Shows craft menu titles as buttons. The selected button has a white background and black text,
 * and the others have a grey background and white text. The highlight follows selectedPosition
 * during binding. A click restyles the old and new rows and sends the clicked index to the craft
 * manager with code 1.
 */
package app.craft.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

import app.ui.PressScaleTouchListener;

public class CraftMenuAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private MenuHolder selectedHolder = null;
    /**
     * -1 means nothing is selected until the first click.
     */
    private int selectedPosition = -1;

    public ArrayList<String> items;

    Context context;

    public class MenuHolder extends RecyclerView.ViewHolder {
        ConstraintLayout parentLayout;
        TextView titleView;

        public MenuHolder(View v) {
            super(v);
            parentLayout = v.findViewById(R.id.parentLayout);
            titleView = v.findViewById(R.id.tvCraftMenu);
        }
    }

    public CraftMenuAdapter(ArrayList<String> itemsArfg, Context contextArg) {
        items = itemsArfg;
        context = contextArg;
    }

    public void bindMenuItem(final MenuHolder holder, final int i) {

        final String title = items.get(i);

        // Both styles are set explicitly because a recycled holder keeps the style of the row it
        // last showed.
        if (selectedPosition == i) {

            this.selectedHolder = holder;

            holder.parentLayout.setBackgroundResource(R.drawable.paralel_white);
            holder.titleView.setTextColor(Color.BLACK);

        } else {

            holder.parentLayout.setBackgroundResource(R.drawable.paralel_grey);
            holder.titleView.setTextColor(Color.WHITE);

        }

        holder.titleView.setText(title);


        holder.parentLayout.setOnTouchListener(new PressScaleTouchListener(context, holder.parentLayout));
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // Resets the previously selected row to the grey style before this one is
                // highlighted, so only one row looks selected.
                if (selectedHolder != null) {
                    MenuHolder localHolder = selectedHolder;
                    localHolder.parentLayout.setBackgroundResource(R.drawable.paralel_grey);
                    localHolder.titleView.setTextColor(Color.WHITE);
                }
                holder.parentLayout.setBackgroundResource(R.drawable.paralel_white);
                holder.titleView.setTextColor(Color.BLACK);

                selectedHolder = holder;
                selectedPosition = i;


                // Sends code 1 with i, the position captured when this row was bound.
                NvEventQueueActivity.getInstance().getCraftManager().SendResponse(1, i);


            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates MenuHolder instances.
        bindMenuItem((MenuHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder
    onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_btn, parent, false);
        return new MenuHolder(v);
    }
}
