/*
 * Fills RecyclerView rows from a list of BoatItem, showing name, speed, an image and one or two
 * buttons. Button clicks go to the listener with the boat id plus 0 for the action button or 1 for
 * the settings button. The settings button is shown only for downloadable boats. An imageId of -1
 * loads a resource image at once. Any other imageId asks the activity's snapshot helper for a
 * bitmap, which arrives through a callback. The bitmap is applied only if the holder still shows
 * the same row. That path casts the activity to NvEventQueueActivity, so it must be one.
 */
package app.boats;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

import app.ui.ItemImages;
import app.ui.PressScaleTouchListener;
import app.ui.SnapshotManager;

public class BoatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read directly on every count and bind, so changes to this list appear only after the usual
     * RecyclerView notify calls.
     */
    public ArrayList<BoatItem> boats;
    final Activity activity;
    /**
     * Click lambdas read this field when clicked, not when bound, so setting it after binding
     * still reaches rows already on screen; clicks while it is null do nothing.
     */
    OnSelectionChangeListener listener = null;

    public BoatAdapter(ArrayList<BoatItem> boats, Activity activity) {
        this.boats = boats;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return boats.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates BoatViewHolder.
        bindBoat((BoatViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.boats_select_item, parent, false);
        return new BoatViewHolder(view);
    }

    public final class BoatViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView nameText;
        public final TextView speedText;
        public final FrameLayout settingsButton;
        public final FrameLayout actionButton;
        public final TextView actionText;
        /**
         * Adapter position at the last bind; the snapshot callback compares it with the current
         * position to drop bitmaps meant for an earlier row.
         */
        public int boundPosition;
        private final View rootView;

        public BoatViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            image = itemView.findViewById(R.id.item_image);
            nameText = itemView.findViewById(R.id.item_name);
            speedText = itemView.findViewById(R.id.item_speed);
            settingsButton = itemView.findViewById(R.id.btn_settings);
            actionButton = itemView.findViewById(R.id.btn_action);
            actionText = itemView.findViewById(R.id.btn_action_text);
        }
    }

    public void bindBoat(BoatViewHolder holder, int position) {
        BoatItem boat = boats.get(position);
        // Recorded before the snapshot request so a late callback can tell whether this holder has
        // since been rebound.
        holder.boundPosition = holder.getAdapterPosition();
        holder.nameText.setText(boat.name);
        // Appends the km/h unit, e.g. speed 120 shows "120 км/ч".
        holder.speedText.setText(boat.speed + " км/ч");
        // -1 means no snapshot: the image is set synchronously from imageResId and faded in from
        // transparent over 300 ms.
        if (boat.imageId == -1) {
            holder.image.clearAnimation();
            holder.image.setAlpha(0f);
            ItemImages.setItemImageByIndex(holder.image, boat.imageResId, activity);
            holder.image.animate()
                    .alpha(1f)
                    .setDuration(300);
        } else {


            // Hidden right away so a recycled holder doesn't keep showing the previous boat's
            // bitmap while the snapshot is pending.
            holder.image.clearAnimation();
            // The request below passes fixed distance, yaw, pitch and scale values equal to
            // BoatItem's defaults, with the _40sdp dimension as both width and height.
            holder.image.setAlpha(0f);

            ((NvEventQueueActivity) activity).getSnapShotHelper().requestSnapshot(
                    boat.imageId,
                    boat.imageResId,
                    boat.offsetX,
                    boat.offsetY,
                    20.0f,
                    180.0f,
                    45.0f,
                    0.78f,
                    (int) activity.getResources().getDimension(R.dimen._40sdp),
                    (int) activity.getResources().getDimension(R.dimen._40sdp),
                    false,
                    new SnapshotManager.SnapshotCallback() {
                        @Override
                        public void onSnapshot(final Bitmap bitmap) {
                            // post runs the update on the view's thread, whichever thread delivers
                            // the bitmap.
                            holder.image.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Only apply the snapshot if the holder still shows the same item
                                    if (holder.getAdapterPosition() != -1
                                            && holder.getAdapterPosition() == holder.boundPosition) {
                                        holder.image.setImageBitmap(bitmap);

                                        holder.image.clearAnimation();
                                        holder.image.animate()
                                                .alpha(1f)
                                                .setDuration(300);
                                    }
                                }

                            });
                        }
                    }
            );
        }


        // Holders are recycled, so both branches set the settings button completely; clearing its
        // listeners stops a hidden button from keeping an earlier boat's handlers.
        if (boat.downloadable) {
            holder.actionText.setText("Выгрузить");
            holder.settingsButton.setVisibility(View.VISIBLE);
            holder.settingsButton.setOnTouchListener(new PressScaleTouchListener(activity, holder.settingsButton));
            holder.settingsButton.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onSelectionChanged(boat.boatId, 1);
                }
            });
        } else {
            holder.actionText.setText("Загрузить");
            holder.settingsButton.setVisibility(View.GONE);
            holder.settingsButton.setOnTouchListener(null);
            holder.settingsButton.setOnClickListener(null);
        }
        // Replaced on every bind; the lambda captures this row's boat, so the id sent always
        // matches the row shown.
        holder.actionButton.setOnTouchListener(new PressScaleTouchListener(activity, holder.actionButton));
        holder.actionButton.setOnClickListener(view -> {
            if (listener != null) {
                listener.onSelectionChanged(boat.boatId, 0);
            }

        });
    }

    public void setListener(OnSelectionChangeListener listener) {
        this.listener = listener;
    }
}
