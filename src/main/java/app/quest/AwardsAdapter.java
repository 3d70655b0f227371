/*
 * Binds quest award rows, each with a title and an icon. A model type of -1 takes a drawable
 * looked up by model id; any other type takes a bitmap snapshot requested from the activity's
 * snapshot helper. The icon's tag holds the award bound to it, so a snapshot that arrives after
 * the holder has been rebound is thrown away. The activity must be an NvEventQueueActivity for the
 * snapshot branch.
 */
package app.quest;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

import app.ui.ItemImages;
import app.ui.SnapshotManager;

public class AwardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<AwardItem> items;
    private final Activity activity;

    public AwardsAdapter(ArrayList<AwardItem> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    public void bindAward(AwardViewHolder holder, int position) {
        AwardItem award = items.get(position);
        // Set before either branch so the tag always names the latest award; the snapshot callback
        // compares against it.
        holder.icon.setTag(award);

        holder.titleView.setText(award.title);

        // The clear and alpha reset undo the hidden state a recycled holder may carry from an
        // earlier snapshot bind. The tag has already changed, so that older snapshot will be
        // dropped.
        if(award.modelType == -1){
            holder.icon.setImageResource(ItemImages.getItemDrawableRes(award.modelId));

            holder.icon.clearAnimation();
            holder.icon.setAlpha(1f);
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            // Hides the icon until the snapshot arrives, so a recycled holder's old image does not
            // linger. The request below uses the icon's measured size, which is 0 for a holder not
            // yet laid out.
            holder.icon.clearAnimation();
            holder.icon.setAlpha(0f);

            ((NvEventQueueActivity)activity).getSnapShotHelper().requestSnapshot(
                award.modelType, award.modelId, award.color1, award.color2,
                award.rotationX, award.rotationY, award.rotationZ, award.zoom,
                holder.icon.getMeasuredWidth(), holder.icon.getMeasuredHeight(),
                false, new SnapshotManager.SnapshotCallback() {
                    @Override
                    public void onSnapshot(final Bitmap bitmap) {
                        // View changes must run on the UI thread. runOnUiThread runs this at once
                        // when already on it and posts it otherwise.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Identity check: if the holder was rebound to another award while
                                // the snapshot was pending, this bitmap belongs to the old row and
                                // is dropped.
                                if (holder.icon.getTag() != award) return;
                                holder.icon.setImageBitmap(bitmap);

                                holder.icon.clearAnimation();
                                holder.icon.setAlpha(1f);
                                holder.icon.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            );
        }
    }

    @Override
    public int getItemCount() {
        // A null list throws here, so items must be set before the view asks for a count.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAward((AwardViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context parentContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parentContext);

        View root = inflater.inflate(R.layout.rodina_quest_awards_item, parent, false);
        return new AwardViewHolder(root);
    }

    public static class AwardViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;

        public TextView titleView;
        public ImageView icon;

        public AwardViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;

            icon = rootView.findViewById(R.id.rodina_quest_awards_image);
            titleView = rootView.findViewById(R.id.rodina_quest_info_title);
        }
    }
}
