/*
 * Feeds a roulette strip with an effectively endless number of cells. Each cell shows a prize
 * picked at random from the list, except the cell at winIndex, which shows winPrize. The caller
 * sets winPrize and winIndex through the setters. Until setWinIndex is called, winIndex is
 * Integer.MAX_VALUE, which no position reaches because positions run from 0 to MAX_VALUE - 1.
 * Every bind picks again at random, so a cell scrolled away and back can show a different prize;
 * the icon's tag keeps a late snapshot from landing on a rebound cell.
 */
package pelvirel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;
import java.util.Random;

import ru.bravovex.crimemobile.R;

import app.ui.SnapshotManager;

import androidx.core.content.ContextCompat;

public class RouletteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<Prize> prizes;
    public final Activity activity;
    private Prize winPrize = null;
    /**
     * Integer.MAX_VALUE never matches, because the largest position is Integer.MAX_VALUE - 1.
     */
    private int winIndex = Integer.MAX_VALUE;
    /**
     * Shared generator for picking the prize shown in each cell.
     */
    private final Random random = new Random();

    public RouletteAdapter(ArrayList<Prize> prizes, Activity activity) {
        this.prizes = prizes;
        this.activity = activity;
    }

    /**
     * Does not call notifyDataSetChanged, so cells already bound keep their prizes until they are
     * rebound.
     */
    public void setPrizes(ArrayList<Prize> prizes) {
        this.prizes = prizes;
    }

    // Endless strip: every slot shows a random prize, except the winning slot.
    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindRouletteItem((RouletteViewHolder) viewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {return new RouletteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pelvirel_roulette_item, parent, false));}

    final public class RouletteViewHolder extends RecyclerView.ViewHolder {
        public final View root;

        public final FrameLayout background;
        public final ImageView icon;

        public RouletteViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            background = itemView.findViewById(R.id.e2y_item_bg);
            icon = itemView.findViewById(R.id.e2y_item_icon);
        }
    }

    public void bindRouletteItem(final RouletteViewHolder holder, int position) {
        // With zero or one prize nothing is bound, and the cell keeps whatever it showed before.
        if(prizes.size() > 1) {
            // The random pick is made even at winIndex and is then overwritten.
            Prize prize = prizes.get(random.nextInt(prizes.size()));

            // setWinPrize must have been called before this position is bound, otherwise prize is
            // null here.
            if(position == winIndex)
                prize = winPrize;

            if (prize.rarity == 0)
                holder.background.setBackground(ContextCompat.getDrawable(activity, R.drawable.e2y_prize_item_bg_default));
            else if (prize.rarity == 1)
                holder.background.setBackground(ContextCompat.getDrawable(activity, R.drawable.e2y_prize_item_bg_purple));
            else if (prize.rarity == 2)
                holder.background.setBackground(ContextCompat.getDrawable(activity, R.drawable.e2y_prize_item_bg_gold));

            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.clearAnimation();

            final Prize shownPrize = prize;
            // The tag records which prize this icon expects, compared by reference when the bitmap
            // arrives.
            holder.icon.setTag(shownPrize);
            ((NvEventQueueActivity) activity).getSnapShotHelper().requestSnapshot(prize.typeId, prize.itemId, 1, 1, 20, 180, 45, 0.78f, holder.icon.getMeasuredWidth(), holder.icon.getMeasuredHeight(), false, new SnapshotManager.SnapshotCallback() {
                @Override
                public void onSnapshot(final Bitmap bitmap) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            // Unlike the other adapters, alpha is not reset to 0 at bind time, so
                            // the old image stays visible until the new one replaces it.
                            if (holder.icon.getTag() != shownPrize) return;
                            holder.icon.setImageBitmap(bitmap);
                            holder.icon.clearAnimation();
                            holder.icon.setAlpha(1.0f);
                        }
                    });
                }
            });
        }
    }

    public void setWinPrize(Prize winPrize) {
        this.winPrize = winPrize;
    }

    public void setWinIndex(int winIndex) {
        this.winIndex = winIndex;
    }
}
