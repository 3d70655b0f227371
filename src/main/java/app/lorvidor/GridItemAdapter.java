/*
 * Shows every item in the given list once, in list order, unlike the reel's random rows. It reuses
 * RouletteItemAdapter.CellViewHolder with its own layout. That layout must therefore contain the
 * same item_rarity_stick, item_rarity_glow and item_ic ids.
 */
package app.lorvidor;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

/**
 * Grid of every prize a battle pass roulette can give, in order.
 */
public class GridItemAdapter extends RecyclerView.Adapter<RouletteItemAdapter.CellViewHolder> {
    /**
     * Kept by reference; after changing it, call refresh to redraw the grid.
     */
    public ArrayList<RouletteItem> items;

    public GridItemAdapter(ArrayList<RouletteItem> items, Activity activity) {
        this.items = items;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RouletteItemAdapter.CellViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RouletteItemAdapter.CellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.case_roulette_award_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RouletteItemAdapter.CellViewHolder holder, int position) {
        // bind sets every view of the cell, so a reused cell keeps nothing from an earlier item.
        holder.bind(items.get(position));
    }
}
