/*
 * Shows a list of TradeItem entries as item_trade cards in a RecyclerView and sends a trade
 * response when a card's image is tapped. onBindViewHolder hands each holder to bindItem. bindItem
 * either blanks the card or fills in its title, active icon, selection marker and picture. The
 * picture is a static drawable or a bitmap requested asynchronously from the activity's snapshot
 * helper. One selection is shared by bindItem and the click handlers it installs, through
 * selectedHolder and selectedPosition.
 */
package trade.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

import app.ui.ItemImages;
import app.ui.PressScaleTouchListener;
import app.ui.SnapshotManager;

public class TradeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, so getItemCount and bindItem read whatever the list holds when they run.
     */
    public ArrayList<TradeItem> items;

    /**
     * Must be an NvEventQueueActivity, because bindItem casts it to reach the snapshot helper and
     * the cast would throw otherwise.
     */
    private final Activity activity;

    public TradeAdapter(ArrayList<TradeItem> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_trade, parent, false);
        return new TradeViewHolder(view);
    }

    /**
     * selectedPosition carries the selection across recycling, and selectedHolder is the view
     * whose marker the next click hides.
     */
    private TradeViewHolder selectedHolder = null;
    private int selectedPosition = -1;

    public void bindItem(TradeViewHolder holder, int position) {
        TradeItem item = items.get(position);
        // The tag records which item this image view belongs to now, so the snapshot callback can
        // tell when its bitmap is out of date.
        holder.itemImage.setTag(item);
        if (item.itemIndex != -1) {
            if (selectedPosition == position) {
                // Rebinding the selected position makes this holder selectedHolder again, so the
                // next click hides the marker where it is actually shown. Example: position 2 is
                // selected, scrolled away and later bound into a different holder, and that holder
                // is stored here.
                selectedHolder = holder;
                holder.usedMarker.setVisibility(View.VISIBLE);
            } else {
                holder.usedMarker.setVisibility(View.GONE);
            }

            if (item.active) {
                holder.activeIcon.clearAnimation();
                holder.activeIcon.setAlpha(1f);
                holder.activeIcon.setVisibility(View.VISIBLE);
            } else {
                holder.activeIcon.clearAnimation();
                holder.activeIcon.setAlpha(0f);
                holder.activeIcon.setVisibility(View.GONE);
            }

            holder.titleText.setText(item.title);
            holder.titleText.setVisibility(View.VISIBLE);
            // Without a snapshot type the static item icon is shown; otherwise the model is rendered
            if (item.snapshotType == -1) {
                holder.itemImage.setImageResource(ItemImages.getItemDrawableRes(item.itemIndex));
                holder.itemImage.clearAnimation();
                holder.itemImage.setAlpha(1f);
                holder.itemImage.setVisibility(View.VISIBLE);
            } else {
                // The view is hidden while the snapshot is pending, so the picture from the
                // holder's previous item does not show through. The requested size is the view's
                // measured size at bind time.
                holder.itemImage.clearAnimation();
                holder.itemImage.setAlpha(0f);
                ((NvEventQueueActivity) activity).getSnapShotHelper().requestSnapshot(
                        item.snapshotType,
                        item.itemIndex,
                        item.variant,
                        item.colorIndex,
                        item.rotationX,
                        item.rotationY,
                        item.rotationZ,
                        item.zoom,
                        holder.itemImage.getMeasuredWidth(),
                        holder.itemImage.getMeasuredHeight(),
                        false,
                        new SnapshotManager.SnapshotCallback() {
                            @Override
                            public void onSnapshot(Bitmap bitmap) {
                                // Views may only be changed on the UI thread, so the update is
                                // posted there.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Drops a stale bitmap. Example: the holder shows item A
                                        // and is rebound to item B before A's bitmap arrives. The
                                        // tag is now B, so A's bitmap is ignored and B's own
                                        // request fills the view.
                                        if (holder.itemImage.getTag() != item) {
                                            return;
                                        }
                                        holder.itemImage.setImageBitmap(bitmap);
                                        holder.itemImage.clearAnimation();
                                        holder.itemImage.setAlpha(1f);
                                        holder.itemImage.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        }
                );
            }
            // Both listeners are set again on every bind so that they capture this binding's item,
            // holder and position.
            holder.itemImage.setOnTouchListener(new PressScaleTouchListener(activity, holder.itemImage));
            holder.itemImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves the marker from the previously selected view to this one and saves the
                    // position so later binds restore it.
                    if (selectedHolder != null) {
                        selectedHolder.usedMarker.setVisibility(View.GONE);
                    }

                    selectedHolder = holder;
                    selectedPosition = position;
                    holder.usedMarker.setVisibility(View.VISIBLE);

                    // The first argument is 1 here, while the offer and request adapters send 2
                    // and 3. It is followed by the item's ownerId and tradeId.
                    NvEventQueueActivity
                            .getInstance()
                            .getTradeManager()
                            .SendResponse(1, item.ownerId, item.tradeId);
                }
            });
        } else {
            // An entry with itemIndex -1 shows as an empty card, with every child hidden and alpha
            // zeroed.
            holder.usedMarker.setVisibility(View.GONE);
            holder.titleText.setVisibility(View.GONE);
            holder.itemImage.clearAnimation();
            holder.itemImage.setAlpha(0f);
            holder.itemImage.setVisibility(View.GONE);
            holder.activeIcon.clearAnimation();
            holder.activeIcon.setAlpha(0f);
            holder.activeIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates TradeViewHolder.
        bindItem((TradeViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class TradeViewHolder extends RecyclerView.ViewHolder {
        public View usedMarker;
        public ImageView itemImage;
        public TextView titleText;
        public CardView coloredCard;
        public AppCompatImageView activeIcon;

        private final View rootView;

        public TradeViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;

            usedMarker = itemView.findViewById(R.id.viewUsed);
            itemImage = itemView.findViewById(R.id.ivItemImage);
            titleText = itemView.findViewById(R.id.tvTitleText);
            coloredCard = itemView.findViewById(R.id.cvColoredItem);
            activeIcon = itemView.findViewById(R.id.ivActiveItem);
        }
    }
}
