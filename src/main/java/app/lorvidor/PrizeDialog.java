/*
 * Shows a prize overlay with an item image, a message and one confirm button. Each onCreateView
 * builds a new PrizeViews that holds the cached views and any queued re-show, and destroyView
 * throws it away, so the holder's identity marks one lifetime of the view. showPrize binds the
 * views after super.refresh(). If the dialog is already attached, showPrize instead queues itself
 * on the current holder and closes through clearButtonListener. A snapshot bitmap is applied only
 * if the dialog is still attached and the holder is the one that made the request.
 */
package app.lorvidor;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nvidia.devtech.NvEventQueueActivity;

import app.overlay.FadingOverlay;
import app.ui.ItemImages;
import app.ui.PressScaleTouchListener;
import app.ui.SnapshotManager;
import app.ui.ViewUtils;
import ru.bravovex.crimemobile.R;

public class PrizeDialog extends FadingOverlay {
    private interface PendingAction {
        void run();
    }

    /**
     * Per-view state, replaced on each onCreateView and set to null by destroyView. fadeIn,
     * fadeOut and clearButtonListener dereference it, so they depend on it being set.
     */
    public static class PrizeViews {
        PendingAction pendingAction = null;
        FrameLayout box;
        ImageView image;
        TextView text;
        FrameLayout button;
    }

    public PrizeViews prizeViews = null;

    public PrizeDialog(NvEventQueueActivity activity) {
        super(activity);
    }

    @Override
    public void onCreateView() {
        // Keeps the existing holder and container when the dialog is already attached.
        if (isAttached()) return;

        this.prizeViews = new PrizeViews();

        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance()
                .getSystemService("layout_inflater");

        container = (ViewGroup) inflater.inflate(R.layout.nbp_dialog_prize, null);
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(container, -1, -1);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        params.width = -1;
        params.height = -1;
        container.setLayoutParams(params);

        View dialogView = this.container;
        this.prizeViews.box = dialogView.findViewById(R.id.bp_dialog_prize_box);
        this.prizeViews.image = dialogView.findViewById(R.id.bp_dialog_prize_image);
        this.prizeViews.text = dialogView.findViewById(R.id.bp_dialog_prize_text);
        this.prizeViews.button = dialogView.findViewById(R.id.bp_dialog_prize_button);

        // Starts hidden; fadeIn makes it visible.
        container.setVisibility(View.GONE);
    }

    @Override
    public void destroyView() {
        super.destroyView();

        // Runs the queued showPrize only after the old view is destroyed and its views dropped, so
        // the views that the re-show builds stay.
        PendingAction pendingAction = this.prizeViews.pendingAction;
        this.prizeViews = null;
        if (pendingAction != null) {
            pendingAction.run();
        }
    }

    @Override
    public ViewPropertyAnimator fadeOut() {
        // The box slides down by one screen height in 150 ms (for example 0 to 1080 on a
        // 1080-pixel display), while the container fades from full alpha over 300 ms.
        Display display = this.activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        this.prizeViews.box.clearAnimation();
        this.prizeViews.box.setTranslationY(0);
        this.prizeViews.box.animate().setDuration(150).translationY(size.y).start();

        this.container.setVisibility(View.VISIBLE);
        container.clearAnimation();
        container.setAlpha(1.0f);

        // Returned without start(); ViewPropertyAnimator begins at the next frame, which leaves
        // the caller time to attach listeners.
        return container.animate().setDuration(300).alpha(0.0f);
    }

    @Override
    public ViewPropertyAnimator fadeIn() {
        Display display = this.activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        this.prizeViews.box.clearAnimation();
        // The box drops from one screen height above (for example -1080) to 0, while the container
        // fades in from 0.
        this.prizeViews.box.setTranslationY(-size.y);
        this.prizeViews.box.animate().setDuration(150).translationY(0).start();

        this.container.setVisibility(View.VISIBLE);
        container.clearAnimation();
        container.setAlpha(0.0f);

        return container.animate().setDuration(300).alpha(1.0f);
    }

    public void clearButtonListener() {
        if (!isAttached()) return;

        // Only the click listener is removed before dismiss, so the button sends nothing during
        // the closing animation.
        this.prizeViews.button.setOnClickListener(null);

        super.dismiss();
    }

    public void showPrize(final int snapshotId,
                          final int item,
                          final int itemSnapshotSpanX,
                          final int itemSnapshotSpanY,
                          final String message) {
        // Already shown: close it first and show again once the view is destroyed
        if (isAttached()) {
            // The request is stored on the current holder, which destroyView reads before throwing
            // the holder away.
            this.prizeViews.pendingAction = new PendingAction() {
                @Override
                public void run() {
                    PrizeDialog.this.showPrize(snapshotId, item, itemSnapshotSpanX, itemSnapshotSpanY, message);
                }
            };

            clearButtonListener();
            return;
        }
        super.refresh();
        // Returns without binding if refresh leaves the overlay unattached.
        if (!isAttached()) return;

        // The new holder's queue is cleared once it is bound.
        this.prizeViews.pendingAction = null;

        // A snapshotId of -1 selects the static image for the item. Otherwise a snapshot is
        // rendered as a fixed 96sdp square with the given spans, and the image stays transparent
        // until the bitmap arrives.
        if (snapshotId == -1) {
            this.prizeViews.image.clearAnimation();
            this.prizeViews.image.setAlpha(0.0f);

            ItemImages.setItemImageByIndex(this.prizeViews.image, item, activity);
            this.prizeViews.image.animate().alpha(1.0f).setDuration(300);
        } else {
            this.prizeViews.image.clearAnimation();
            this.prizeViews.image.setAlpha(0.0f);
            // Holder identity captured for the callback. If the dialog is closed or rebuilt before
            // the render finishes, prizeViews is different or null and the bitmap is dropped.
            final PrizeViews requestViews = this.prizeViews;
            activity.getSnapShotHelper().requestSnapshot(
                    snapshotId, item, itemSnapshotSpanX, itemSnapshotSpanY, 20.0f, 180.0f, 45.0f, 0.78f,
                    (int)activity.getResources().getDimension(R.dimen._96sdp),
                    (int)activity.getResources().getDimension(R.dimen._96sdp),
                    true, new SnapshotManager.SnapshotCallback() {
                        @Override
                        public void onSnapshot(final Bitmap bitmap) {
                            PrizeDialog.this.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (PrizeDialog.this.isAttached() && PrizeDialog.this.prizeViews == requestViews) {
                                        PrizeDialog.this.prizeViews.image.setImageBitmap(bitmap);
                                        PrizeDialog.this.prizeViews.image.clearAnimation();
                                        PrizeDialog.this.prizeViews.image.animate().alpha(1.0f).setDuration(300);
                                    }
                                }
                            });
                        }
                    });
        }

        this.prizeViews.text.setText(ViewUtils.toColoredText(message));

        this.prizeViews.button.setOnTouchListener(new PressScaleTouchListener(NvEventQueueActivity.getInstance(), this.prizeViews.button));
        this.prizeViews.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the listener and closes first, so a second tap during the fade sends no
                // further response.
                PrizeDialog.this.clearButtonListener();
                // Reports the confirmation to the LorviDor manager with all-zero arguments.
                NvEventQueueActivity.getInstance().getNewLorviDorManager().SendResponse(0, 0, 0);
            }
        });
    }
}
