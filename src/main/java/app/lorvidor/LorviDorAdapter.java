/*
 * Binds each LorviDorItem to a row with a free cell and a premium cell under a numbered header.
 * bindItem picks backgrounds from the tier and visibilities from state and buyState. Each icon
 * comes either from a static drawable or from a snapshot rendered asynchronously and guarded by a
 * token stored in the view's tag. Taps on the buy buttons send SendResponse to the activity's
 * LorviDor manager with the item's stored adapterPosition. Taps on the selectable cells write
 * buyState/premBuyState on the item and push its name, tint, image and level into the manager's
 * statAdapter.
 */
package app.lorvidor;

import android.content.Context;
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

import java.util.List;

import app.ui.ItemImages;
import app.ui.PressScaleTouchListener;
import app.ui.SnapshotManager;
import androidx.core.content.ContextCompat;
import ru.bravovex.crimemobile.R;

public class LorviDorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's own list, kept without a copy. After changing it, the caller must notify the
     * RecyclerView so that getItemCount and the bindings follow.
     */
    public List<LorviDorItem> items;
    Context context;

    public LorviDorAdapter(List<LorviDorItem> items, Context context) {
        this.items = items;
        this.context = context;
    }


    /**
     * Runs on every bind of a recycled holder, so each view property it touches is set again. The
     * helpers skip unknown state values, which leaves the previous item's visibility in place.
     */
    public void bindItem(ItemViewHolder holder, int position) {
        final LorviDorItem item = items.get(position);
        // The bound position is stored on the item so that the click listeners below, which
        // capture the item, report the position as of this bind.
        item.adapterPosition = holder.getAdapterPosition();
        holder.countText.setText(item.title);
        holder.premCountText.setText(item.premTitle);

        // level is zero-based, so level 0 shows "1" in the header.
        int level = item.level + 1;
        holder.headerText.setText("" + level);

        updateBackgrounds(holder, item);
        updateCountVisibility(holder, item);
        updateLockState(holder, item);


        // Locked levels get the blocked header drawable; unlocked levels get the normal one.
        if (!item.unlocked) {
            holder.headerBg.setBackground(ContextCompat.getDrawable(context, R.drawable.nbp_tablvl_block));
        } else {
            holder.headerBg.setBackground(ContextCompat.getDrawable(context, R.drawable.nbp_tablvl_right));
        }

        // A snapshotId of -1 means no rendered snapshot, so the static drawable for iconRes is
        // used. Any other id requests a render of iconRes at the view's measured size.
        if (item.snapshotId == -1) {
            fadeInIcon(holder.itemIcon, item.iconRes);
        } else {
            loadSnapshot(holder.itemIcon, item.snapshotId, item.iconRes);
        }

        if (item.premSnapshotId == -1) {
            fadeInIcon(holder.premIcon, item.premIconRes);
        } else {
            loadSnapshot(holder.premIcon, item.premSnapshotId, item.premIconRes);
        }

        holder.itemButton.setOnTouchListener(new PressScaleTouchListener(context, holder.itemButton));
        holder.itemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Free cell's buy button; the second argument 2 tells it apart from the premium
                // button, which sends 3.
                NvEventQueueActivity.getInstance().getNewLorviDorManager().SendResponse(0, 2, item.adapterPosition);
            }
        });

        holder.premButton.setOnTouchListener(new PressScaleTouchListener(context, holder.premButton));
        holder.premButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NvEventQueueActivity.getInstance().getNewLorviDorManager().SendResponse(0, 3, item.adapterPosition);
            }
        });

        holder.itemSelectable.setOnTouchListener(new PressScaleTouchListener(context, holder.itemSelectable));
        holder.itemSelectable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the free cell as this item's selection. The count visibility only follows
                // on the next bind, because updateCountVisibility is called only from bindItem.
                item.buyState = 1;
                item.premBuyState = 0;
                // Both cells pick the label from premState: 2, the case updateLockState shows as
                // blocked, gives "Купить премиум", and any other value gives "Купить опыт".
                if (item.premState != 2) {
                    NvEventQueueActivity.getInstance().getNewLorviDorManager().statAdapter.setPremText("Купить опыт");
                } else {
                    NvEventQueueActivity.getInstance().getNewLorviDorManager().statAdapter.setPremText("Купить премиум");
                }
                NvEventQueueActivity.getInstance().getNewLorviDorManager().statAdapter.setRarityTint(item.tier);
                NvEventQueueActivity.getInstance().getNewLorviDorManager().statAdapter.setItemName(item.description);

                // The same static-versus-snapshot choice as for the row icon, applied to the
                // detail panel.
                if (item.snapshotId == -1) {
                    NvEventQueueActivity.getInstance().getNewLorviDorManager().statAdapter.setItemImage(item.iconRes);
                } else {
                    NvEventQueueActivity.getInstance().getNewLorviDorManager().statAdapter.loadItemSnapshot(item.snapshotId, item.iconRes);
                }
                NvEventQueueActivity.getInstance().getNewLorviDorManager().statAdapter.selectLevel(item.adapterPosition);
            }
        });
        holder.premSelectable.setOnTouchListener(new PressScaleTouchListener(context, holder.premSelectable));
        holder.premSelectable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Premium counterpart of the free-cell tap: it swaps the two buy flags and shows
                // the premium tier, description and icon.
                item.buyState = 0;
                item.premBuyState = 1;

                if (item.premState != 2) {
                    NvEventQueueActivity.getInstance().getNewLorviDorManager().statAdapter.setPremText("Купить опыт");
                } else {
                    NvEventQueueActivity.getInstance().getNewLorviDorManager().statAdapter.setPremText("Купить премиум");
                }
                NvEventQueueActivity.getInstance().getNewLorviDorManager().statAdapter.setRarityTint(item.premTier);
                NvEventQueueActivity.getInstance().getNewLorviDorManager().statAdapter.setItemName(item.premDescription);

                if (item.premSnapshotId == -1) {
                    NvEventQueueActivity.getInstance().getNewLorviDorManager().statAdapter.setItemImage(item.premIconRes);
                } else {
                    NvEventQueueActivity.getInstance().getNewLorviDorManager().statAdapter.loadItemSnapshot(item.premSnapshotId, item.premIconRes);
                }
                NvEventQueueActivity.getInstance().getNewLorviDorManager().statAdapter.selectLevel(item.adapterPosition);
            }
        });
    }

    private void updateBackgrounds(ItemViewHolder holder, LorviDorItem item) {
        // Tier picks the art: 0 none, 1 purple, 2 red, and any other value, such as 3 or 7, falls
        // through to gold. The button art below uses the same mapping.
        holder.itemBg.setImageResource(
                item.tier == 0 ? R.drawable.nbp_item_none_bg :
                        item.tier == 1 ? R.drawable.nbp_item_purple_bg :
                                item.tier == 2 ? R.drawable.nbp_item_red_bg : R.drawable.nbp_item_gold_bg
        );

        holder.premBg.setImageResource(
                item.premTier == 0 ? R.drawable.nbp_item_none_bg :
                        item.premTier == 1 ? R.drawable.nbp_item_purple_bg :
                                item.premTier == 2 ? R.drawable.nbp_item_red_bg : R.drawable.nbp_item_gold_bg
        );

        holder.itemButtonImage.setImageResource(
                item.tier == 0 ? R.drawable.nbp_none_btn_bg :
                        item.tier == 1 ? R.drawable.nbp_purple_btn_bg :
                                item.tier == 2 ? R.drawable.nbp_red_btn_bg : R.drawable.nbp_gold_btn_bg
        );

        holder.premButtonImage.setImageResource(
                item.premTier == 0 ? R.drawable.nbp_none_btn_bg :
                        item.premTier == 1 ? R.drawable.nbp_purple_btn_bg :
                                item.premTier == 2 ? R.drawable.nbp_red_btn_bg : R.drawable.nbp_gold_btn_bg
        );
    }

    private void updateCountVisibility(ItemViewHolder holder, LorviDorItem item) {
        // buyState 0 removes the free count text from layout (GONE), while 1 keeps its space
        // (INVISIBLE). Other values keep whatever the recycled view had.
        if (item.buyState == 0) {
            holder.countText.setVisibility(View.GONE);
        } else if (item.buyState == 1) {
            holder.countText.setVisibility(View.INVISIBLE);
        }

        // The premium count uses the opposite pairing: premBuyState 0 gives INVISIBLE and 1 gives
        // GONE.
        if (item.premBuyState == 0) {
            holder.premCountText.setVisibility(View.INVISIBLE);
        } else if (item.premBuyState == 1) {
            holder.premCountText.setVisibility(View.GONE);
        }
    }

    private void updateLockState(ItemViewHolder holder, LorviDorItem item) {
        // state 0 shows the block overlay with the success icon and no button.
        if (item.state == 0) {
            holder.itemBlockBg.setVisibility(View.VISIBLE);
            holder.itemButton.setVisibility(View.GONE);
            holder.itemBlockedIcon.setVisibility(View.GONE);
            holder.itemSuccessIcon.setVisibility(View.VISIBLE);
        } else if (item.state == 1) {
            holder.itemBlockBg.setVisibility(View.INVISIBLE);
            holder.itemButton.setVisibility(View.GONE);
            holder.itemBlockedIcon.setVisibility(View.INVISIBLE);
            holder.itemSuccessIcon.setVisibility(View.INVISIBLE);
        } else if (item.state == 2) {
            holder.itemBlockBg.setVisibility(View.VISIBLE);
            holder.itemButton.setVisibility(View.GONE);
            holder.itemBlockedIcon.setVisibility(View.VISIBLE);
            holder.itemSuccessIcon.setVisibility(View.GONE);
        } else if (item.state == 3) {
            holder.itemBlockBg.setVisibility(View.GONE);
            holder.itemButton.setVisibility(View.VISIBLE);
            holder.itemBlockedIcon.setVisibility(View.GONE);
            holder.itemSuccessIcon.setVisibility(View.GONE);
        }

        // The premium cell uses the same four cases, driven by premState.
        if (item.premState == 0) {
            holder.premBlockBg.setVisibility(View.VISIBLE);
            holder.premButton.setVisibility(View.GONE);
            holder.premBlockedIcon.setVisibility(View.GONE);
            holder.premSuccessIcon.setVisibility(View.VISIBLE);
        } else if (item.premState == 1) {
            holder.premBlockBg.setVisibility(View.INVISIBLE);
            holder.premButton.setVisibility(View.GONE);
            holder.premBlockedIcon.setVisibility(View.INVISIBLE);
            holder.premSuccessIcon.setVisibility(View.INVISIBLE);
        } else if (item.premState == 2) {
            holder.premBlockBg.setVisibility(View.VISIBLE);
            holder.premButton.setVisibility(View.GONE);
            holder.premBlockedIcon.setVisibility(View.VISIBLE);
            holder.premSuccessIcon.setVisibility(View.GONE);
        } else if (item.premState == 3) {
            holder.premBlockBg.setVisibility(View.GONE);
            holder.premButton.setVisibility(View.VISIBLE);
            holder.premBlockedIcon.setVisibility(View.GONE);
            holder.premSuccessIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Static icon path: the icon starts transparent and fades to opaque over 300 ms.
     */
    private void fadeInIcon(final ImageView image, final int itemIndex) {
        image.setVisibility(View.VISIBLE);
        image.clearAnimation();
        image.setAlpha(0.0f);

        // Clearing the tag makes any snapshot still in flight for this view drop its result,
        // because that callback compares the tag with its own token.
        image.setTag(null);
        image.setImageResource(ItemImages.getItemDrawableRes(itemIndex));
        image.animate().alpha(1.0f).setDuration(300);
    }

    /**
     * Requires context to be an NvEventQueueActivity; otherwise the cast inside the posted
     * runnable throws ClassCastException.
     */
    private void loadSnapshot(final ImageView image, final int snapshotId, final int itemIndex) {
        image.setVisibility(View.VISIBLE);
        image.clearAnimation();
        image.setAlpha(0.0f);

        // A new identity token per request. If the holder is rebound before the bitmap arrives,
        // the tag is replaced or cleared and the late result is thrown away.
        final Object token = new Object();
        image.setTag(token);

        // Wait for layout so the snapshot is rendered at the measured size
        image.post(new Runnable() {
            @Override
            public void run() {
                ((NvEventQueueActivity) context).getSnapShotHelper().requestSnapshot(snapshotId, itemIndex, 1, 1, 20.0f, 180.0f, 45.0f, 0.78f, image.getMeasuredWidth(), image.getMeasuredHeight(), false, new SnapshotManager.SnapshotCallback() {
                    @Override
                    public void onSnapshot(final Bitmap bitmap) {
                        // The bitmap is applied on the UI thread, whatever thread the callback
                        // arrives on.
                        NvEventQueueActivity.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Stale result: since this request, the view has been rebound to
                                // another snapshot or to a static icon.
                                if (image.getTag() != token) {
                                    return;
                                }
                                image.setImageBitmap(bitmap);
                                image.clearAnimation();
                                image.animate().alpha(1.0f).setDuration(300);
                            }
                        });
                    }
                });
            }
        });
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView adds the row itself and the parent only supplies
        // the layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.nbp_main_fragment_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ItemViewHolder.
        bindItem((ItemViewHolder) holder, position);
    }

    /**
     * Looks up the row's views once per inflated row, so binding does no findViewById calls.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView countText;
        TextView premCountText;
        TextView headerText;
        FrameLayout headerBg;

        ImageView itemBg;
        ImageView premBg;

        ImageView itemIcon;
        ImageView premIcon;

        ImageView itemBlockBg;
        ImageView premBlockBg;
        ImageView itemBlockedIcon;
        ImageView premBlockedIcon;
        ImageView itemSuccessIcon;
        ImageView premSuccessIcon;

        FrameLayout itemButton;
        FrameLayout premButton;
        ImageView itemButtonImage;
        ImageView premButtonImage;

        FrameLayout itemSelectable;
        FrameLayout premSelectable;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            countText = itemView.findViewById(R.id.nbp_item_count);
            premCountText = itemView.findViewById(R.id.nbp_premitem_count);
            headerText = itemView.findViewById(R.id.nbp_item_header);
            headerBg = itemView.findViewById(R.id.nbp_item_header_bg);

            itemBg = itemView.findViewById(R.id.nbp_item_bg);
            premBg = itemView.findViewById(R.id.nbp_premitem_bg);

            itemIcon = itemView.findViewById(R.id.nbp_item_ic);
            premIcon = itemView.findViewById(R.id.nbp_premitem_ic);

            itemBlockBg = itemView.findViewById(R.id.nbp_item_block_bg);
            premBlockBg = itemView.findViewById(R.id.nbp_premitem_block_bg);
            itemBlockedIcon = itemView.findViewById(R.id.nbp_item_blocked_ic);
            premBlockedIcon = itemView.findViewById(R.id.nbp_premitem_blocked_ic);
            itemSuccessIcon = itemView.findViewById(R.id.nbp_item_succes_ic);
            premSuccessIcon = itemView.findViewById(R.id.nbp_premitem_succes_ic);

            itemButton = itemView.findViewById(R.id.nbp_item_btn);
            premButton = itemView.findViewById(R.id.nbp_premitem_btn);
            itemButtonImage = itemView.findViewById(R.id.nbp_item_btn_image);
            premButtonImage = itemView.findViewById(R.id.nbp_premitem_btn_image);

            itemSelectable = itemView.findViewById(R.id.nbp_item_selectable);
            premSelectable = itemView.findViewById(R.id.nbp_premitem_selectable);
        }
    }
}
