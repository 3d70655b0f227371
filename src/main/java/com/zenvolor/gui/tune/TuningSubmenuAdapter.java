/*
 * Shows the tuning submenu list, where each NamedIntEntry becomes an item_tuning_submenu row with
 * its label as text and its count field choosing one of sixteen icons, using the same mapping as
 * the top-level menu. On every bind the icon is reset to transparent and faded in, and the
 * background view is shown only for the row at selectedPosition. A tap moves that background to
 * the tapped row and records it in selectedPosition and selectedHolder. It then sends codes 2 and
 * 1 with the position to the tune manager.
 */
package com.zenvolor.gui.tune;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.tuning.NamedIntEntry;
import app.ui.PressScaleTouchListener;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

public class TuningSubmenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<NamedIntEntry> items;
    public final Activity activity;
    public SubmenuViewHolder selectedHolder = null;
    /**
     * -1 means no entry is highlighted until the first tap.
     */
    public int selectedPosition = -1;

    public TuningSubmenuAdapter(ArrayList<NamedIntEntry> namedIntEntries, Activity activity) {
        this.items = namedIntEntries;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates SubmenuViewHolder instances.
        bindSubmenuItem((SubmenuViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_tuning_submenu, parent, false);
        return new SubmenuViewHolder(view);
    }

    public void bindSubmenuItem(final SubmenuViewHolder holder, final int position) {
        // An empty list gives a count of 0, so RecyclerView does not bind and this return only
        // guards a direct call.
        if (items.size() < 1) return;
        final NamedIntEntry item = items.get(position);
        holder.subMenuName.setText(item.label);
        int imageIndex = item.count;
        // Clearing the animation and dropping alpha to 0 lets each bind, including a rebind of a
        // recycled holder, start its own fade from transparent.
        holder.subMenuIcon.setVisibility(View.VISIBLE);
        holder.subMenuIcon.clearAnimation();
        holder.subMenuIcon.setAlpha(0f);
        // Example: count 15 gives ic_tuning_wheel. A count outside 0 to 15 sets no image, so the
        // holder keeps whatever drawable it showed before.
        if (imageIndex == 0) {
            holder.subMenuIcon.setImageResource(R.drawable.ic_tuning_brake);
        } else if (imageIndex == 1) {
            holder.subMenuIcon.setImageResource(R.drawable.ic_tuning_bucket);
        } else if (imageIndex == 2) {
            holder.subMenuIcon.setImageResource(R.drawable.ic_tuning_chassis);
        } else if (imageIndex == 3) {
            holder.subMenuIcon.setImageResource(R.drawable.ic_tuning_chip);
        } else if (imageIndex == 4) {
            holder.subMenuIcon.setImageResource(R.drawable.ic_tuning_engine);
        } else if (imageIndex == 5) {
            holder.subMenuIcon.setImageResource(R.drawable.ic_tuning_exhaust);
        } else if (imageIndex == 6) {
            holder.subMenuIcon.setImageResource(R.drawable.ic_tuning_glass);
        } else if (imageIndex == 7) {
            holder.subMenuIcon.setImageResource(R.drawable.ic_tuning_lights);
        } else if (imageIndex == 8) {
            holder.subMenuIcon.setImageResource(R.drawable.ic_tuning_raspredval);
        } else if (imageIndex == 9) {
            holder.subMenuIcon.setImageResource(R.drawable.ic_tuning_sceplenie);
        } else if (imageIndex == 10) {
            holder.subMenuIcon.setImageResource(R.drawable.ic_tuning_spoiler);
        } else if (imageIndex == 11) {
            holder.subMenuIcon.setImageResource(R.drawable.ic_tuning_suspension);
        } else if (imageIndex == 12) {
            holder.subMenuIcon.setImageResource(R.drawable.ic_tuning_transmission);
        } else if (imageIndex == 13) {
            holder.subMenuIcon.setImageResource(R.drawable.ic_tuning_turbina);
        } else if (imageIndex == 14) {
            holder.subMenuIcon.setImageResource(R.drawable.ic_tuning_vcolenval);
        } else if (imageIndex == 15) {
            holder.subMenuIcon.setImageResource(R.drawable.ic_tuning_wheel);
        }
        // Completes the fade to fully opaque over 300 ms.
        holder.subMenuIcon.animate().alpha(1.0f).setDuration(300);
        // Setting selectedHolder here keeps it pointing at the holder on screen for the selected
        // row once recycling has replaced the one that was tapped.
        if (selectedPosition == position) {
            holder.backgroundView.setVisibility(View.VISIBLE);
            selectedHolder = holder;
        } else {
            holder.backgroundView.setVisibility(View.GONE);
        }
        holder.rootView.setOnTouchListener(new PressScaleTouchListener(activity, holder.rootView));
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the holder last bound to the selected row is cleared. No rebind happens here.
                if (selectedHolder != null) {
                    selectedHolder.backgroundView.setVisibility(View.GONE);
                }
                // Example: with row 1 highlighted, tapping row 3 hides row 1's background, shows
                // row 3's, sets selectedPosition to 3 and sends (2, 1, 3).
                holder.backgroundView.setVisibility(View.VISIBLE);
                selectedHolder = holder;
                selectedPosition = position;
                NvEventQueueActivity.getInstance().getTuneManager().SendResponse(2, 1, position);
            }
        });
    }

    public final class SubmenuViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        /**
         * Shown only behind the selected row, so it is the sole selection cue in this list.
         */
        public final View backgroundView;
        public final ImageView subMenuIcon;
        public final TextView subMenuName;

        public SubmenuViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            backgroundView = rootView.findViewById(R.id.backView);
            subMenuIcon = rootView.findViewById(R.id.ivSubMenuIcon);
            // The label reads the tvMenuName id, the same id the top-level menu row uses for its
            // text.
            subMenuName = rootView.findViewById(R.id.tvMenuName);
        }
    }
}
