/*
 * Feeds a roulette strip with random items: the item count is effectively endless, and each bind
 * draws a random entry from items, except at the stop position, where the item set through
 * setSelected is shown instead. setSelected and setStopPosition must both be called before that
 * position is bound. Icons come from a drawable or an asynchronous snapshot guarded by a
 * per-holder request token.
 */
package app.lorvidor.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;
import java.util.Random;

import app.ui.ItemImages;
import app.ui.SnapshotManager;
import ru.bravovex.crimemobile.R;

public class CaseRouletteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Integer.MAX_VALUE lets the strip scroll as far as needed without wrapping; positions do not
     * index into items.
     */
    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    public final class RouletteViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;

        public final CardView rarityStick;
        public final ImageView rarityGlow;
        public final ImageView icon;
        public final TextView nameText;

        /**
         * Token of the latest icon request on this holder; a snapshot whose token no longer
         * matches is ignored.
         */
        private Object iconRequest;

        public RouletteViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            rarityStick = itemView.findViewById(R.id.item_rarity_stick);
            rarityGlow = itemView.findViewById(R.id.item_rarity_glow);
            icon = itemView.findViewById(R.id.item_ic);
            nameText = itemView.findViewById(R.id.item_name);
        }
    }

    public ArrayList<RouletteItem> items;
    public final Activity activity;

    public CaseRouletteAdapter(ArrayList<RouletteItem> items, Activity activity){
        this.items = items;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((RouletteViewHolder)holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RouletteViewHolder viewHolder = new RouletteViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.case_roulette_item, parent, false));

        return viewHolder;
    }

    private final Random random = new Random();
    public void bindItem(RouletteViewHolder holder, int position){
        // With fewer than two items the row is left unbound, keeping whatever the view last
        // showed.
        if(items.size() < 2) return;
        // A fresh random pick on every bind, so the same position can show a different item after
        // scrolling away and back.
        RouletteItem element = items.get(random.nextInt(items.size()));

        // stopPosition starts at Integer.MAX_VALUE, which no position reaches because positions
        // end one below the count, so nothing is replaced until setStopPosition is called;
        // selectedItem must be set by then or element is null.
        if(position == stopPosition) {
            element = selectedItem;
        }

        holder.nameText.setText(element.name);

        // Rarity 0 hides both badges; 1, 2 and any other value get the first, second and third
        // colour, on stick and glow alike.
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


        // A new object per bind, so a snapshot started for this holder's previous item no longer
        // matches and is dropped.
        final Object iconRequest = new Object();
        holder.iconRequest = iconRequest;

        // Plain drawables appear at once with no fade; snapshot icons stay transparent until the
        // bitmap arrives.
        if(element.snapshotId == -1) {
            holder.icon.setImageResource(ItemImages.getItemDrawableRes(element.iconId));
            holder.icon.clearAnimation();
            holder.icon.setAlpha(1f);
        } else {
            holder.icon.clearAnimation();
            holder.icon.setAlpha(0f);
            ((NvEventQueueActivity)activity).getSnapShotHelper().requestSnapshot(element.snapshotId, element.iconId,
                    element.cameraX, element.cameraY, element.rotationX, element.rotationY, element.rotationZ, element.zoom,
                    activity.getResources().getDimensionPixelSize(R.dimen._52sdp),
                    activity.getResources().getDimensionPixelSize(R.dimen._52sdp),
                    false,
                    new SnapshotManager.SnapshotCallback() {
                @Override
                public void onSnapshot(Bitmap result) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(holder.iconRequest != iconRequest) return;
                            holder.icon.setImageBitmap(result);
                            holder.icon.clearAnimation();
                            holder.icon.setAlpha(1f);
                        }
                    });
                }
            });
        }
    }

    private RouletteItem selectedItem = null;

    private int stopPosition = Integer.MAX_VALUE;

    public void setSelected(RouletteItem item) {
        selectedItem = item;
    }

    public void setStopPosition(int position) {
        stopPosition = position;
    }
}
