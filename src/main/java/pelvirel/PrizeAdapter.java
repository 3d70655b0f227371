/*
 * Shows a list of prizes in grid cells, each with its name, a background chosen by rarity, and an
 * icon rendered asynchronously by the activity's snapshot helper. Holders are recycled while
 * snapshots are still pending, so bindPrize stores the adapter position on the holder. The
 * callback applies the bitmap only if the holder still has that position. The prize list is shared
 * with the caller, and PrizeDialog.hide empties it in place.
 */
package pelvirel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

import app.ui.SnapshotManager;

import androidx.core.content.ContextCompat;

public class PrizeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference; PrizeDialog.hide clears this list in place and then calls
     * notifyDataSetChanged.
     */
    public ArrayList<Prize> prizes;
    /**
     * Must be an NvEventQueueActivity, because bindPrize casts it to reach the snapshot helper.
     */
    final Activity activity;

    public PrizeAdapter(ArrayList<Prize> prizes, Activity activity) {
        this.prizes = prizes;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return prizes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder comes from onCreateViewHolder, which creates only PrizeViewHolder, so the
        // cast holds.
        bindPrize((PrizeViewHolder) viewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {return new PrizeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pelvirel_prize_item, parent, false));}

    final public class PrizeViewHolder extends RecyclerView.ViewHolder {
        private final View root;
        public final LinearLayout background;
        public final ImageView icon;
        public final TextView name;

        /**
         * Adapter position at bind time, compared again in the snapshot callback.
         */
        public int position;

        public PrizeViewHolder(View itemView) {
            super(itemView);
            root = itemView;

            background = itemView.findViewById(R.id.e2y_item_bg);
            icon = itemView.findViewById(R.id.e2y_item_icon);
            name = itemView.findViewById(R.id.e2y_item_name);
        }
    }

    public void bindPrize(final PrizeViewHolder holder, int position) {
        // The data is looked up by the position argument, while the holder records
        // getAdapterPosition for the later check.
        final Prize prize = prizes.get(position);
        // The value from getAdapterPosition() is stored so the snapshot callback can compare it again when the
        // image arrives later.
        holder.position = holder.getAdapterPosition();

        holder.name.setText(prize.name);

        // Rarity 0, 1 and 2 choose the default, purple and gold backgrounds; any other value
        // leaves the background the recycled view already had.
        if(prize.rarity == 0)
            holder.background.setBackground(ContextCompat.getDrawable(activity, R.drawable.e2y_prize_item_bg_default));
        else if(prize.rarity == 1)
            holder.background.setBackground(ContextCompat.getDrawable(activity, R.drawable.e2y_prize_item_bg_purple));
        else if(prize.rarity == 2)
            holder.background.setBackground(ContextCompat.getDrawable(activity, R.drawable.e2y_prize_item_bg_gold));

        holder.icon.clearAnimation();
        // The icon stays transparent until its snapshot arrives, so a recycled cell does not
        // briefly show the previous prize's image.
        holder.icon.setAlpha(0.0f);

        ((NvEventQueueActivity) activity).getSnapShotHelper().requestSnapshot(prize.typeId, prize.itemId, 1, 1, 20, 180, 45, 0.78f, holder.icon.getMeasuredWidth(), holder.icon.getMeasuredHeight(), true, new SnapshotManager.SnapshotCallback() {
            @Override
            public void onSnapshot(final Bitmap bitmap) {
                // post() queues the update on the view's UI thread.
                holder.icon.post(new Runnable() {
                    public void run() {
                        // Skip the image if the holder was rebound to another item meanwhile.
                        if(holder.getAdapterPosition() != -1 && holder.getAdapterPosition() == holder.position) {
                            holder.icon.setImageBitmap(bitmap);
                            holder.icon.clearAnimation();
                            holder.icon.animate().alpha(1.0f).setDuration(300);
                        }
                    }
                });
            }
        });
    }
}
