/*
 * Lists shop items in reverse order, each with a name, a price label, an icon snapshot and a buy
 * button that hands the prize to the listener. items may be null, which counts as empty, and
 * setItems swaps the list and refreshes all rows. The icon's tag holds the bound prize, so a
 * snapshot that arrives after the row is rebound is dropped.
 */
package pelvirel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

import app.ui.PressScaleTouchListener;
import app.ui.SnapshotManager;

public class ShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    /**
     * Must be set, through setListener or directly, before any buy button is tapped, because
     * onClick calls it without a check.
     */
    public PurchaseListener listener = null;
    private ArrayList<Prize> items;

    public ShopViewHolder lastHolder = null;

    public ShopAdapter(ArrayList<Prize> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    public void setItems(ArrayList<Prize> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((ShopViewHolder) viewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {return new ShopViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pelvirel_shop_item, parent, false));}

    final public class ShopViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final ImageView icon;
        public final TextView name;
        public final FrameLayout buyButton;

        public final TextView price;

        public ShopViewHolder(View itemView) {
            super(itemView);
            root = itemView;

            icon = itemView.findViewById(R.id.e2y_item_icon);
            name = itemView.findViewById(R.id.e2y_item_name);
            buyButton = itemView.findViewById(R.id.e2y_item_btn);

            price = itemView.findViewById(R.id.e2y_item_price);
        }
    }

    public void bindItem(final ShopViewHolder holder, int position) {
        // Items are listed in reverse order.
        final Prize prize = items.get(items.size() - position - 1);

        // Fixed label text followed by the price number.
        holder.price.setText("Купить за " + prize.price);

        holder.name.setText(prize.name);

        holder.icon.setVisibility(View.VISIBLE);
        holder.icon.clearAnimation();
        // Hidden until its own bitmap arrives, so a recycled row does not show the previous item's
        // icon.
        holder.icon.setAlpha(0.0f);
        // Compared by reference in the callback to detect that the row was rebound.
        holder.icon.setTag(prize);

        ((NvEventQueueActivity) activity).getSnapShotHelper().requestSnapshot(prize.typeId, prize.itemId, 1, 1, 20, 180, 45, 0.78f, activity.getResources().getDimensionPixelSize(R.dimen._69sdp), activity.getResources().getDimensionPixelSize(R.dimen._69sdp), true, new SnapshotManager.SnapshotCallback() {
            @Override
            public void onSnapshot(final Bitmap bitmap) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (holder.icon.getTag() != prize) return;
                        holder.icon.setImageBitmap(bitmap);
                        holder.icon.clearAnimation();
                        holder.icon.setAlpha(1.0f);
                    }
                });
            }
        });

        // Both listeners are replaced on every bind, so the button acts on the prize the row now
        // shows.
        holder.buyButton.setOnTouchListener(new PressScaleTouchListener(activity, holder.buyButton));
        holder.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPurchase(prize);
            }
        });
    }

    public void setListener(PurchaseListener listener) {
        this.listener = listener;
    }
}
