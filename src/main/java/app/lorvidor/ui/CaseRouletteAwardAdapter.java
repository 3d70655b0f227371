/*
 * Shows a finite list of RouletteItem icons, one per entry in items, with rarity badges but no
 * names. bindItem maps a position straight to its element, colours the rarity stick and glow, and
 * either sets a drawable or requests a snapshot whose result is applied only if the icon still
 * holds the same element.
 */
package app.lorvidor.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import app.ui.ItemImages;
import app.ui.SnapshotManager;
import ru.bravovex.crimemobile.R;

public class CaseRouletteAwardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Unlike the roulette strip, the count is the real list size, so positions index items
     * directly.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class RouletteAwardViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;

        public final CardView rarityStick;
        public final ImageView rarityGlow;
        public final ImageView icon;

        public RouletteAwardViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            rarityStick = itemView.findViewById(R.id.item_rarity_stick);
            rarityGlow = itemView.findViewById(R.id.item_rarity_glow);
            icon = itemView.findViewById(R.id.item_ic);
        }
    }

    /**
     * Shared by reference; changes need a notify call on the adapter to show.
     */
    public ArrayList<RouletteItem> items;
    public final Activity activity;

    public CaseRouletteAwardAdapter(ArrayList<RouletteItem> items, Activity activity){
        this.items = items;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((RouletteAwardViewHolder)holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RouletteAwardViewHolder viewHolder = new RouletteAwardViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.case_roulette_award_item, parent, false));
        return viewHolder;
    }

    public void bindItem(RouletteAwardViewHolder holder, int position){
        // position comes from the RecyclerView and stays within the size reported by getItemCount.
        RouletteItem element = items.get(position);


        // Same mapping as the roulette strip: 0 hides both badges, 1 and 2 pick their own colour,
        // and any other value uses the third.
        if(element.rarity == 0) {
            holder.rarityStick.setVisibility(View.GONE);
            holder.rarityGlow.setVisibility(View.GONE);
        } else {
            holder.rarityStick.setCardBackgroundColor(
                    element.rarity == 1 ? Color.parseColor("#ff7d16ff")
                            : element.rarity== 2 ? Color.parseColor("#ffde021f") : Color.parseColor("#ffffcf42"));

            holder.rarityStick.setVisibility(View.VISIBLE);

            holder.rarityGlow.setColorFilter(
                    element.rarity == 1 ? Color.parseColor("#ff7d16ff")
                            : element.rarity== 2 ? Color.parseColor("#ffde021f") : Color.parseColor("#ffffcf42"));

            holder.rarityGlow.setVisibility(View.VISIBLE);
        }


        // The element itself is the request marker: a snapshot is applied only if the icon is
        // still bound to that very object, so the tag must be set before the request starts.
        holder.icon.setTag(element);
        if(element.snapshotId == -1) {
            holder.icon.setImageResource(ItemImages.getItemDrawableRes(element.iconId));
            holder.icon.clearAnimation();
            holder.icon.setAlpha(1f);
        } else {
            // The icon is hidden until the bitmap arrives; it is requested at a fixed 39sdp square
            // with the element's own camera and rotation values.
            holder.icon.clearAnimation();
            holder.icon.setAlpha(0f);
            ((NvEventQueueActivity)activity).getSnapShotHelper().requestSnapshot(element.snapshotId, element.iconId,
                    element.cameraX, element.cameraY, element.rotationX, element.rotationY, element.rotationZ, element.zoom,
                    activity.getResources().getDimensionPixelSize(R.dimen._39sdp),
                    activity.getResources().getDimensionPixelSize(R.dimen._39sdp),
                    false,
                    new SnapshotManager.SnapshotCallback() {
                @Override
                public void onSnapshot(Bitmap result) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A late result for an element the view no longer shows is dropped,
                            // leaving the current icon untouched.
                            if(holder.icon.getTag() != element) return;
                            holder.icon.setImageBitmap(result);
                            holder.icon.clearAnimation();
                            holder.icon.setAlpha(1f);
                        }
                    });
                }
            });
        }
    }
}
