/*
 * Reports an item count of Integer.MAX_VALUE, so the strip scrolls for practical purposes without
 * end. Each bind picks a random prize, so scrolling back shows different prizes. Once
 * setTargetPosition and setWinningItem are both called, the target position alone always binds the
 * winning item. The static CellViewHolder is also used by GridItemAdapter.
 */
package app.lorvidor;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Random;

import app.ui.ItemImages;
import ru.bravovex.crimemobile.R;

/**
 * Endless roulette strip of the battle pass: each row shows a random prize, except the target
 * position, which shows the winning one.
 */
public class RouletteItemAdapter extends RecyclerView.Adapter<RouletteItemAdapter.CellViewHolder> {
    public ArrayList<RouletteItem> items;
    private final Random random = new Random();
    /**
     * Integer.MAX_VALUE can never be a position, since positions stop at Integer.MAX_VALUE - 1, so
     * no row matches until a target is set.
     */
    private int targetPosition = Integer.MAX_VALUE;
    private RouletteItem winningItem = null;

    public RouletteItemAdapter(ArrayList<RouletteItem> items, Activity activity) {
        this.items = items;
    }

    /**
     * Only rows bound after this call are affected; a row already on screen at that position keeps
     * its random prize until it is rebound or refresh is called.
     */
    public void setTargetPosition(int position) {
        targetPosition = position;
    }

    public void setWinningItem(RouletteItem item) {
        winningItem = item;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    @NonNull
    @Override
    public CellViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.case_roulette_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CellViewHolder holder, int position) {
        // With no items, the holder is left as it was, so a reused cell still shows its earlier
        // prize.
        if (items.isEmpty()) return;
        // Both conditions must hold. With a target but no winner, the target row gets a random
        // prize as well. For example, with 4 items each other row gets items.get(nextInt(4)), so
        // index 0 to 3.
        holder.bind(position == targetPosition && winningItem != null ? winningItem : items.get(random.nextInt(items.size())));
    }

    /**
     * A reel or grid cell: the prize's icon, with a stick and glow in its rarity's colour (none for
     * rarity 0; purple, red, then gold).
     */
    public static class CellViewHolder extends RecyclerView.ViewHolder {
        final CardView rarityStick;
        final ImageView rarityGlow;
        final ImageView icon;

        public CellViewHolder(View itemView) {
            super(itemView);
            rarityStick = itemView.findViewById(R.id.item_rarity_stick);
            rarityGlow = itemView.findViewById(R.id.item_rarity_glow);
            icon = itemView.findViewById(R.id.item_ic);
        }

        void bind(RouletteItem item) {
            // Rarity 1 and 2 get their own colours; every other value, including 0, falls to the
            // third. For 0 the colour is then hidden by the visibility lines below.
            int color = Color.parseColor(item.rarity == 1 ? "#ff7d16ff" : item.rarity == 2 ? "#ffde021f" : "#ffffcf42");
            rarityStick.setCardBackgroundColor(color);
            rarityGlow.setColorFilter(color);
            // Visibility is set on every bind, so a reused cell that showed rarity 0 becomes
            // visible again for higher rarities.
            rarityStick.setVisibility(item.rarity == 0 ? View.GONE : View.VISIBLE);
            rarityGlow.setVisibility(item.rarity == 0 ? View.GONE : View.VISIBLE);
            // The icon always comes from the static drawable for iconId; no snapshot is rendered
            // here.
            icon.setImageResource(ItemImages.getItemDrawableRes(item.iconId));
        }
    }
}
