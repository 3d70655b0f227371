/*
 * Binds AwardItem rows into a RecyclerView, each row pairing a common reward with an upgrade
 * reward. onBindViewHolder hands off to bindItem, which fills texts and progress, then tints
 * badges, sets get-button visibility and status-based opacity, and finally loads both icons either
 * from a drawable or from an asynchronously rendered snapshot. The tag on each icon view is the
 * shared state that lets a late snapshot be discarded once the view is reused. Tapping a get
 * button sends the row's last bound adapter position to the LorviDor manager.
 */
package app.lorvidor.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.List;

import app.ui.ItemImages;
import app.ui.PressScaleTouchListener;
import app.ui.SnapshotManager;
import ru.bravovex.crimemobile.R;

public class AwardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be an NvEventQueueActivity, because loadSnapshot casts it; it also supplies the button
     * drawables and the touch listeners.
     */
    Context context;
    /**
     * Caches the row's views once per inflation so binding does no lookups; every field is filled
     * from az_lorvidor_2023_awards_item.
     */
    public class AwardViewHolder extends RecyclerView.ViewHolder {

        TextView positionText;

        ImageView commonGlow;
        ImageView commonIcon;
        ConstraintLayout commonGetButton;
        ImageView commonAcceptIcon;
        TextView commonName;

        ProgressBar progressBar;
        TextView expText;

        ImageView upgradeGlow;
        ImageView upgradeIcon;
        ConstraintLayout upgradeGetButton;
        ImageView upgradeAcceptIcon;
        TextView upgradeName;

        public AwardViewHolder(View itemView) {
            super(itemView);

            positionText = itemView.findViewById(R.id.award_item_position);

            commonGlow = itemView.findViewById(R.id.item_common_award_glow);
            commonIcon = itemView.findViewById(R.id.item_common_award_ic);
            commonGetButton = itemView.findViewById(R.id.item_common_award_get_button);
            commonAcceptIcon = itemView.findViewById(R.id.item_common_award_accept_ic);
            commonName = itemView.findViewById(R.id.item_common_award_name);

            progressBar = itemView.findViewById(R.id.item_award_progress_bar);
            expText = itemView.findViewById(R.id.item_award_exp);

            upgradeGlow = itemView.findViewById(R.id.item_upg_award_glow);
            upgradeIcon = itemView.findViewById(R.id.item_upg_awar_ic);
            upgradeGetButton = itemView.findViewById(R.id.item_upg_award_get_button);
            upgradeAcceptIcon = itemView.findViewById(R.id.item_upg_award_accept_ic);
            upgradeName = itemView.findViewById(R.id.item_upg_award_name);
        }
    }

    /**
     * Held by reference: changes made by the owner show only after the adapter is notified.
     */
    public List<AwardItem> items;

    public AwardsAdapter(List<AwardItem> list, Context context){
        this.items = list;
        this.context = context;
    }

    /**
     * Rebinding a reused holder overwrites every view it touches, except where a status or state
     * value falls outside the handled cases; then the previous row's setting stays.
     */
    public void bindItem(AwardViewHolder holder, int pos){

        AwardItem element = items.get(pos);

        // Stored on the shared item so the click listeners below, which read it at tap time, send
        // the position this row was last bound at.
        element.adapterPosition = holder.getAdapterPosition();

        holder.commonName.setText(element.name);
        holder.upgradeName.setText(element.description);
        // Addition runs left to right before the string join, so index 4 shows "5", not "41".
        holder.positionText.setText(element.index + 1 + "");

        holder.progressBar.setMax(element.progressMax);
        holder.progressBar.setProgress(element.progress);
        holder.expText.setText(element.expText);

        bindBadges(holder, element);

        // Order matters: updateAlpha runs second and sets both get buttons' visibility for
        // statuses 0 to 3, so updateVisibility's choice survives only for a status outside that
        // range.
        updateVisibility(holder, element);
        updateAlpha(holder, element);

        //commonIcon
        if(element.snapshotId == -1) {
            showImage(holder.commonIcon, element.iconId);
        } else {
            loadSnapshot(holder.commonIcon, element.snapshotId, element.iconId);
        }

        if(element.upgradeSnapshotId == -1) {
            showImage(holder.upgradeIcon, element.upgradeIconId);
        } else {
            loadSnapshot(holder.upgradeIcon, element.upgradeSnapshotId, element.upgradeIconId);
        }

        // Fresh listeners are set on every bind, replacing those from the view's previous row, so
        // each tap reports the row currently shown.
        holder.commonGetButton.setOnTouchListener(new PressScaleTouchListener(context, holder.commonGetButton));
        holder.commonGetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second argument, 2 here and 3 for the upgrade button, is the only thing that
                // tells the two buttons apart in the response.
                NvEventQueueActivity.getInstance().getLorviDorManager().SendResponse(0, 2, element.adapterPosition);
            }
        });

        holder.upgradeGetButton.setOnTouchListener(new PressScaleTouchListener(context, holder.upgradeGetButton));
        holder.upgradeGetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NvEventQueueActivity.getInstance().getLorviDorManager().SendResponse(0, 3, element.adapterPosition);
            }
        });
    }

    /**
     * Accept state 0 hides the common button with GONE but the upgrade button with INVISIBLE,
     * which keeps its space; state 1 is the reverse. Any other state leaves the visibility set by
     * the previous bind.
     */
    private void updateVisibility(AwardViewHolder holder, AwardItem element) {
        //commonGetButton
        if(element.commonAcceptState == 0) {
            holder.commonGetButton.setVisibility(View.GONE);
        } else if(element.commonAcceptState == 1) {
            holder.commonGetButton.setVisibility(View.INVISIBLE);
        }

        //upgradeGetButton
        if(element.upgradeAcceptState == 0) {
            holder.upgradeGetButton.setVisibility(View.INVISIBLE);
        } else if(element.upgradeAcceptState == 1) {
            holder.upgradeGetButton.setVisibility(View.GONE);
        }
    }

    /**
     * Status 0 dims icon and name to half opacity and shows the accept mark; 3 is the only status
     * that shows the get button. For upgrades, 2 dims without the accept mark, while the common
     * side treats 2 like 1. Other values change nothing.
     */
    private void updateAlpha(AwardViewHolder holder, AwardItem element) {
        //common item
        switch (element.status) {
            case 0:
                holder.commonIcon.setAlpha(0.5f);
                holder.commonName.setAlpha(0.5f);
                holder.commonAcceptIcon.setVisibility(View.VISIBLE);
                holder.commonGetButton.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
                holder.commonIcon.setAlpha(1f);
                holder.commonName.setAlpha(1f);
                holder.commonAcceptIcon.setVisibility(View.GONE);
                holder.commonGetButton.setVisibility(View.GONE);
                break;
            case 3:
                holder.commonIcon.setAlpha(1f);
                holder.commonName.setAlpha(1f);
                holder.commonAcceptIcon.setVisibility(View.GONE);
                holder.commonGetButton.setVisibility(View.VISIBLE);
                break;
        }

        //upgrade item
        switch (element.upgradeStatus) {
            case 0:
                holder.upgradeIcon.setAlpha(0.5f);
                holder.upgradeName.setAlpha(0.5f);
                holder.upgradeAcceptIcon.setVisibility(View.VISIBLE);
                holder.upgradeGetButton.setVisibility(View.GONE);
                break;
            case 1:
                holder.upgradeIcon.setAlpha(1f);
                holder.upgradeName.setAlpha(1f);
                holder.upgradeAcceptIcon.setVisibility(View.GONE);
                holder.upgradeGetButton.setVisibility(View.GONE);
                break;
            case 2:
                holder.upgradeIcon.setAlpha(0.5f);
                holder.upgradeName.setAlpha(0.5f);
                holder.upgradeAcceptIcon.setVisibility(View.GONE);
                holder.upgradeGetButton.setVisibility(View.GONE);
                break;
            case 3:
                holder.upgradeIcon.setAlpha(1f);
                holder.upgradeName.setAlpha(1f);
                holder.upgradeAcceptIcon.setVisibility(View.GONE);
                holder.upgradeGetButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Rarity 0 hides the glow and uses the none background; 1 and 2 have their own tint and
     * background, and every other value, negative ones included, falls to the third tint and the
     * gold background.
     */
    private void bindBadges(AwardViewHolder holder, AwardItem element) {

        //commonGlow
        if(element.rarity == 0) {
            holder.commonGlow.setVisibility(View.GONE);
        } else {
            holder.commonGlow.setColorFilter(
                    element.rarity == 1 ? Color.parseColor("#ff7d16ff")
                            : element.rarity == 2 ? Color.parseColor("#ffde021f") : Color.parseColor("#ffffcf42"));
            holder.commonGlow.setVisibility(View.VISIBLE);
        }

        //upgradeGlow
        if(element.upgradeRarity == 0) {
            holder.upgradeGlow.setVisibility(View.GONE);
        } else {
            holder.upgradeGlow.setColorFilter(
                    element.upgradeRarity == 1 ? Color.parseColor("#ff7d16ff")
                            : element.upgradeRarity == 2 ? Color.parseColor("#ffde021f") : Color.parseColor("#ffffcf42"));
            holder.upgradeGlow.setVisibility(View.VISIBLE);
        }

        //commonGetButton
        holder.commonGetButton.setBackground(
                context.getDrawable(element.rarity == 0 ? R.drawable.az_lorvidor_none_btn_bg
                        : element.rarity == 1 ? R.drawable.az_lorvidor_purple_btn_bg
                        : element.rarity == 2 ? R.drawable.az_lorvidor_red_btn_bg : R.drawable.az_lorvidor_gold_btn_bg));

        //upgradeGetButton
        holder.upgradeGetButton.setBackground(
                context.getDrawable(element.upgradeRarity == 0 ? R.drawable.az_lorvidor_none_btn_bg
                        : element.upgradeRarity == 1 ? R.drawable.az_lorvidor_purple_btn_bg
                        : element.upgradeRarity == 2 ? R.drawable.az_lorvidor_red_btn_bg : R.drawable.az_lorvidor_gold_btn_bg));
    }

    /**
     * Clearing the tag makes any snapshot still in flight for this view fail its token check, so
     * it cannot replace the drawable set here. The icon then fades in from 0 to full opacity over
     * 300 ms.
     */
    private void showImage(ImageView image, int id) {
        image.setVisibility(View.VISIBLE);
        image.clearAnimation();
        image.setAlpha(0f);
        image.setTag(null);
        image.setImageResource(ItemImages.getItemDrawableRes(id));
        image.animate().alpha(1f).setDuration(300);
    }

    /**
     * A new token object is stored as the view's tag so that only the latest request for this view
     * can show its result; the identity comparison drops even a same-id request from an earlier
     * bind.
     */
    private void loadSnapshot(ImageView image, final int snapShotId, final int itemId) {
        image.setVisibility(View.VISIBLE);
        image.clearAnimation();
        image.setAlpha(0f);
        final Object token = new Object();
        image.setTag(token);
        // Posting defers the request to a later UI-thread message, so the measured width and
        // height are read after the current bind rather than during it.
        image.post(new Runnable() {
            @Override
            public void run() {

                ((NvEventQueueActivity)context).getSnapShotHelper().requestSnapshot(snapShotId, itemId, 1, 1, 20, 180, 45, 0.78f, image.getMeasuredWidth(), image.getMeasuredHeight(), true, new SnapshotManager.SnapshotCallback() {
                    @Override
                    public void onSnapshot(Bitmap result) {
                        // The view is updated through runOnUiThread, so the callback may arrive on
                        // any thread.
                        NvEventQueueActivity.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A different tag means the view was rebound or switched to a
                                // plain drawable since this request; the stale bitmap is
                                // discarded.
                                if (image.getTag() != token) {
                                    return;
                                }
                                image.setImageBitmap(result);
                                image.clearAnimation();
                                image.animate().alpha(1f).setDuration(300);
                            }
                        });
                    }
                });
            }
        });
    }

    @NonNull
    @Override
    public AwardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only for layout parameters.
        AwardViewHolder viewHolder = new AwardViewHolder((LayoutInflater.from(parent.getContext()).inflate(R.layout.az_lorvidor_2023_awards_item, parent, false)));
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((AwardViewHolder)holder, position);
    }
}
