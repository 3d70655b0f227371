/*
 * Shows the top-level tuning menu, where each NamedInt becomes an item_tuning_menu row with its
 * label as text and its count field picking one of sixteen category icons. Every bind fades the
 * icon in and reapplies the selected look: opaque white text with the line shown, or
 * half-transparent white text with the line hidden. selectedPosition and selectedHolder keep one
 * selected row across recycling. A tap moves the selected look to the tapped row and sends codes 1
 * and 1 with its position to the tune manager.
 */
package com.zenvolor.gui.tune;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.tuning.NamedInt;
import app.ui.PressScaleTouchListener;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

public class TuningMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<NamedInt> items;
    public final Activity activity;
    public MenuViewHolder selectedHolder = null;
    /**
     * -1 means no row is selected, so every row starts with dimmed text and no line.
     */
    public int selectedPosition = -1;

    public TuningMenuAdapter(ArrayList<NamedInt> namedInts, Activity activity) {
        this.items = namedInts;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates MenuViewHolder instances.
        bindMenuItem((MenuViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_tuning_menu, parent, false);
        return new MenuViewHolder(view);
    }

    public void bindMenuItem(final MenuViewHolder holder, final int position) {
        // With an empty list getItemCount is 0 and RecyclerView binds no rows, so this return
        // matters only for a direct call.
        if (items.size() < 1) return;
        final NamedInt item = items.get(position);
        holder.menuName.setText(item.label);
        int imageIndex = item.count;

        // Resetting visibility, animation and alpha before the fade keeps a recycled holder from
        // showing the previous row's icon at full opacity.
        holder.menuIcon.setVisibility(View.VISIBLE);
        holder.menuIcon.clearAnimation();
        holder.menuIcon.setAlpha(0f);

        // Values 0 to 15 each pick one drawable, for example count 4 gives ic_tuning_engine. Any
        // other value sets none, so a recycled holder keeps the image it had before and fades it
        // in again.
        if (imageIndex == 0) {
            holder.menuIcon.setImageResource(R.drawable.ic_tuning_brake);
        } else if (imageIndex == 1) {
            holder.menuIcon.setImageResource(R.drawable.ic_tuning_bucket);
        } else if (imageIndex == 2) {
            holder.menuIcon.setImageResource(R.drawable.ic_tuning_chassis);
        } else if (imageIndex == 3) {
            holder.menuIcon.setImageResource(R.drawable.ic_tuning_chip);
        } else if (imageIndex == 4) {
            holder.menuIcon.setImageResource(R.drawable.ic_tuning_engine);
        } else if (imageIndex == 5) {
            holder.menuIcon.setImageResource(R.drawable.ic_tuning_exhaust);
        } else if (imageIndex == 6) {
            holder.menuIcon.setImageResource(R.drawable.ic_tuning_glass);
        } else if (imageIndex == 7) {
            holder.menuIcon.setImageResource(R.drawable.ic_tuning_lights);
        } else if (imageIndex == 8) {
            holder.menuIcon.setImageResource(R.drawable.ic_tuning_raspredval);
        } else if (imageIndex == 9) {
            holder.menuIcon.setImageResource(R.drawable.ic_tuning_sceplenie);
        } else if (imageIndex == 10) {
            holder.menuIcon.setImageResource(R.drawable.ic_tuning_spoiler);
        } else if (imageIndex == 11) {
            holder.menuIcon.setImageResource(R.drawable.ic_tuning_suspension);
        } else if (imageIndex == 12) {
            holder.menuIcon.setImageResource(R.drawable.ic_tuning_transmission);
        } else if (imageIndex == 13) {
            holder.menuIcon.setImageResource(R.drawable.ic_tuning_turbina);
        } else if (imageIndex == 14) {
            holder.menuIcon.setImageResource(R.drawable.ic_tuning_vcolenval);
        } else if (imageIndex == 15) {
            holder.menuIcon.setImageResource(R.drawable.ic_tuning_wheel);
        }
        // Fades from the alpha of 0 set above to fully opaque over 300 ms.
        holder.menuIcon.animate().alpha(1f).setDuration(300);
        // The look is recomputed from selectedPosition on every bind, because a recycled holder
        // may still carry another row's look.
        if (selectedPosition == position) {
            selectedHolder = holder;
            // #ffffffff is opaque white, while #80ffffff is white with alpha 0x80, about half
            // transparent.
            holder.menuName.setTextColor(Color.parseColor("#ffffffff"));
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.menuName.setTextColor(Color.parseColor("#80ffffff"));
            holder.lineView.setVisibility(View.GONE);
        }

        holder.rootView.setOnTouchListener(new PressScaleTouchListener(activity, holder.rootView));
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with row 0 selected, tapping row 2 dims row 0's holder and hides its
                // line, lights row 2, sets selectedPosition to 2 and sends (1, 1, 2).
                if (selectedHolder != null) {
                    selectedHolder.menuName.setTextColor(Color.parseColor("#80ffffff"));
                    selectedHolder.lineView.setVisibility(View.GONE);
                }
                holder.menuName.setTextColor(Color.parseColor("#ffffffff"));
                holder.lineView.setVisibility(View.VISIBLE);
                selectedHolder = holder;
                // position is the value captured at bind time, not a fresh adapter position.
                selectedPosition = position;
                NvEventQueueActivity.getInstance().getTuneManager().SendResponse(1, 1, position);
            }
        });
    }

    public final class MenuViewHolder extends RecyclerView.ViewHolder {

        /**
         * Kept so the touch and click listeners cover the whole row.
         */
        private final View rootView;
        public final ImageView menuIcon;
        public final TextView menuName;
        public final ImageView lineView;

        public MenuViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            menuIcon = rootView.findViewById(R.id.ivMenuIcon);
            menuName = rootView.findViewById(R.id.tvMenuName);
            // lineView is only ever shown or hidden, marking the selected row.
            lineView = rootView.findViewById(R.id.viewLine);
        }
    }
}
