/*
 * Shows a strip of color swatches in which one color can be picked at a time. Each string in items
 * is parsed by Color.parseColor and used as the fill of an item_tuning_select_color cell. The
 * selection lives in selectedPosition, which survives view recycling, and in selectedHolder, the
 * holder last bound or tapped at that position, so a tap can clear the old check mark without a
 * rebind. A tap marks the new cell and sends codes 3 and 1 with its position to the tune manager.
 */
package com.zenvolor.gui.tune;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.PressScaleTouchListener;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

public class ColorChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<String> items;
    public final Activity activity;
    public ColorChoiceViewHolder selectedHolder = null;
    /**
     * -1 means nothing is picked, so no cell shows the mark until the first tap.
     */
    public int selectedPosition = -1;

    public ColorChoiceAdapter(ArrayList<String> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindColorChoice((ColorChoiceViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_tuning_select_color, parent, false);
        return new ColorChoiceViewHolder(view);
    }

    public void bindColorChoice(final ColorChoiceViewHolder holder, final int position) {
        final String item = items.get(position);
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so every
        // entry must be a valid color such as "#RRGGBB" or "#AARRGGBB".
        holder.colorSwatch.setBackgroundColor(Color.parseColor(item));
        holder.selectedMark.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        // Rebinding a recycled cell at the selected position makes it the current selectedHolder,
        // so the next tap hides the mark on the cell actually on screen.
        if (selectedPosition == position) selectedHolder = holder;
        holder.rootView.setOnTouchListener(new PressScaleTouchListener(activity, holder.rootView));
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with cell 0 picked, tapping cell 4 hides cell 0's mark, shows cell 4's
                // mark, sets selectedPosition to 4 and sends (3, 1, 4).
                if (selectedHolder != null) {
                    selectedHolder.selectedMark.setVisibility(View.GONE);
                }
                holder.selectedMark.setVisibility(View.VISIBLE);
                selectedHolder = holder;
                selectedPosition = position;
                NvEventQueueActivity.getInstance().getTuneManager().SendResponse(3, 1, position);
            }
        });
    }

    public final class ColorChoiceViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        public final View colorSwatch;
        public final ImageView selectedMark;

        public ColorChoiceViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            colorSwatch = rootView.findViewById(R.id.viewColor);
            selectedMark = rootView.findViewById(R.id.ivSelectedColor);
        }
    }
}
