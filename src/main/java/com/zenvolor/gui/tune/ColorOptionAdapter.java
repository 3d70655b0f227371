/*
 * Builds a horizontal picker of color cells from a list of color strings, filling each
 * item_tuning_select_color cell with Color.parseColor of its entry. The check mark follows
 * selectedPosition on every bind. selectedHolder points at the cell holder currently showing that
 * mark, so a tap can move the mark by hand instead of rebinding. A tap then reports codes 3 and 1
 * with the tapped position to the tune manager.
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

public class ColorOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<String> items;
    public final Activity activity;
    public ColorOptionViewHolder selectedHolder = null;
    /**
     * Starts at -1, which matches no position, so the list opens with no mark shown.
     */
    public int selectedPosition = -1;

    public ColorOptionAdapter(ArrayList<String> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindColorOption((ColorOptionViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_tuning_select_color, parent, false);
        return new ColorOptionViewHolder(view);
    }

    public void bindColorOption(final ColorOptionViewHolder holder, final int position) {
        final String item = items.get(position);
        // An entry that Color.parseColor cannot parse throws IllegalArgumentException during bind.
        holder.colorSwatch.setBackgroundColor(Color.parseColor(item));
        holder.selectedMark.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        // Updating selectedHolder here keeps it tied to the view now used for the selected
        // position after scrolling recycles the old one.
        if (selectedPosition == position) selectedHolder = holder;
        holder.rootView.setOnTouchListener(new PressScaleTouchListener(activity, holder.rootView));
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old mark is hidden first, so at most one visible cell carries it when the
                // tap finishes.
                if (selectedHolder != null) {
                    selectedHolder.selectedMark.setVisibility(View.GONE);
                }
                holder.selectedMark.setVisibility(View.VISIBLE);
                selectedHolder = holder;
                selectedPosition = position;
                // Example: tapping the cell at position 2 sends (3, 1, 2).
                NvEventQueueActivity.getInstance().getTuneManager().SendResponse(3, 1, position);
            }
        });
    }

    public final class ColorOptionViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        public final View colorSwatch;
        public final ImageView selectedMark;

        public ColorOptionViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            colorSwatch = rootView.findViewById(R.id.viewColor);
            selectedMark = rootView.findViewById(R.id.ivSelectedColor);
        }
    }
}
