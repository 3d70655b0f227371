/*
 * Lists color swatches, each made from one color string in items, and keeps one of them marked as
 * chosen. onCreateViewHolder inflates an item_tuning_select_color cell and bindColorItem paints it
 * with Color.parseColor. The choice is shown from selectedPosition during bind and moved by the
 * click handler through selectedHolder. Each tap passes codes 3 and 1 plus the position to the
 * tune manager.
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

public class ColorSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<String> items;
    public final Activity activity;
    public ColorViewHolder selectedHolder = null;
    /**
     * -1 stands for no choice yet, so no bound cell matches and every mark starts hidden.
     */
    public int selectedPosition = -1;

    public ColorSelectAdapter(ArrayList<String> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindColorItem((ColorViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_tuning_select_color, parent, false);
        return new ColorViewHolder(view);
    }

    public void bindColorItem(final ColorViewHolder holder, final int position) {
        final String item = items.get(position);
        // Entries must be strings Color.parseColor accepts, or binding throws
        // IllegalArgumentException.
        holder.colorSwatch.setBackgroundColor(Color.parseColor(item));
        // Setting visibility both ways clears a mark left on a recycled holder from another
        // position.
        holder.selectedMark.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        if (selectedPosition == position) selectedHolder = holder;
        holder.rootView.setOnTouchListener(new PressScaleTouchListener(activity, holder.rootView));
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedHolder stays null until a cell is tapped or the chosen cell is bound,
                // which is why it is checked first.
                if (selectedHolder != null) {
                    selectedHolder.selectedMark.setVisibility(View.GONE);
                }
                holder.selectedMark.setVisibility(View.VISIBLE);
                selectedHolder = holder;
                selectedPosition = position;
                // Example: with nothing chosen, tapping position 5 only shows its mark, then sends
                // (3, 1, 5).
                NvEventQueueActivity.getInstance().getTuneManager().SendResponse(3, 1, position);
            }
        });
    }

    public final class ColorViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        public final View colorSwatch;
        public final ImageView selectedMark;

        public ColorViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            colorSwatch = rootView.findViewById(R.id.viewColor);
            selectedMark = rootView.findViewById(R.id.ivSelectedColor);
        }
    }
}
