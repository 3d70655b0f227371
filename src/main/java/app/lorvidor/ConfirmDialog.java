/*
 * Shows a full-screen confirmation overlay with a caption, a message and one or two buttons on the
 * activity's front UI layout. onCreateView inflates the layout once, caches its views and leaves
 * it hidden. showConfirm fills in the text and click handlers after super.refresh(), and
 * fadeIn/fadeOut slide the box while fading the container. If showConfirm is called while the
 * dialog is already attached, it stores the request in pendingAction and closes through
 * clearListeners. destroyView then replays the request, so a second request waits for the first
 * view to be torn down rather than overwriting it in place.
 */
package app.lorvidor;

import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nvidia.devtech.NvEventQueueActivity;

import app.overlay.FadingOverlay;
import app.ui.LayoutSizes;
import app.ui.PressScaleTouchListener;
import app.ui.ViewUtils;
import ru.bravovex.crimemobile.R;

public class ConfirmDialog extends FadingOverlay {
    private TextView captionView;
    private TextView messageText;
    private TextView positiveText;
    private TextView negativeText;
    private FrameLayout positiveButton;
    private FrameLayout negativeButton;
    private FrameLayout dialogBox;

    /**
     * Holds a re-show that showConfirm queued while the dialog was attached; destroyView runs it
     * and then clears it.
     */
    private PendingAction pendingAction = null;

    public ConfirmDialog(NvEventQueueActivity activity) {
        super(activity);
    }

    @Override
    public void onCreateView() {
        // Stops a second container from being inflated and added while one is already in the front
        // layout.
        if (isAttached()) return;

        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance()
                .getSystemService("layout_inflater");

        // Inflated with a null parent, so the layout params come from addView below, where -1 is
        // MATCH_PARENT for both dimensions.
        container = (ViewGroup) inflater.inflate(R.layout.nbp_dialog, null);
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(container, -1, -1);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        // Sets MATCH_PARENT width and height again on the params that addView attached.
        params.width = -1;
        params.height = -1;
        container.setLayoutParams(params);
        // The Z value taken from LayoutSizes.subtitleTextSize sets this container's draw order
        // against its siblings in the front layout.
        container.setZ(LayoutSizes.subtitleTextSize);

        View dialogView = this.container;
        this.dialogBox = dialogView.findViewById(R.id.bp_dialog_box);
        this.captionView = dialogView.findViewById(R.id.bp_dialog_caption);
        this.messageText = dialogView.findViewById(R.id.bp_dialog_text);
        this.positiveText = dialogView.findViewById(R.id.bp_dialog_button_positive_text);
        this.negativeText = dialogView.findViewById(R.id.bp_dialog_button_negative_text);
        this.positiveButton = dialogView.findViewById(R.id.bp_dialog_button_positive);
        this.negativeButton = dialogView.findViewById(R.id.bp_dialog_button_negative);

        // Starts hidden; fadeIn makes it visible when the dialog is shown.
        container.setVisibility(View.GONE);
    }

    @Override
    public void destroyView() {
        super.destroyView();

        // Replays a showConfirm that arrived while the old view was still attached; the field is
        // cleared after that call returns.
        if (this.pendingAction != null) {
            pendingAction.run();
            this.pendingAction = null;
        }
    }

    @Override
    public ViewPropertyAnimator fadeOut() {
        // The slide distance is the screen height. For example, on a display 1080 pixels high the
        // box moves from 0 down to 1080 in 150 ms and leaves past the bottom edge.
        Display display = this.activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        this.dialogBox.clearAnimation();
        this.dialogBox.setTranslationY(0);
        this.dialogBox.animate().setDuration(150).translationY(size.y).start();

        // Visibility and full alpha are reset first, so the 300 ms fade always starts from fully
        // shown, even if a fade-in was cut short.
        this.container.setVisibility(View.VISIBLE);
        container.clearAnimation();
        container.setAlpha(1.0f);

        // Returned without start(), so the caller can add a listener first; ViewPropertyAnimator
        // begins on its own at the next frame.
        return container.animate().setDuration(300).alpha(0.0f);
    }

    @Override
    public ViewPropertyAnimator fadeIn() {
        Display display = this.activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        this.dialogBox.clearAnimation();
        // Mirror of fadeOut. The box starts one screen height above its place (for example -1080)
        // and drops to 0 in 150 ms, while the container fades from 0 to 1 over 300 ms.
        this.dialogBox.setTranslationY(-size.y);
        this.dialogBox.animate().setDuration(150).translationY(0).start();

        this.container.setVisibility(View.VISIBLE);
        container.clearAnimation();
        container.setAlpha(0.0f);

        return container.animate().setDuration(300).alpha(1.0f);
    }

    public void clearListeners() {
        if (!isAttached()) return;

        // Only the click listeners are removed; the touch listeners set in showConfirm stay in
        // place while the dialog closes.
        this.positiveButton.setOnClickListener(null);
        this.negativeButton.setOnClickListener(null);

        // Close path used by callers and also by showConfirm when it replaces a visible dialog.
        super.dismiss();
    }

    public void showConfirm(final String caption,
                            final String message,
                            final String positive,
                            final String negative,
                            final View.OnClickListener positiveBtn,
                            final View.OnClickListener negativeBtn) {
        // Already shown: close it first and show again once the view is destroyed
        if (isAttached()) {
            this.pendingAction = new PendingAction() {
                @Override
                public void run() {
                    ConfirmDialog.this.showConfirm(caption, message, positive, negative, positiveBtn, negativeBtn);
                }
            };

            clearListeners();
            return;
        }
        super.refresh();
        // Returns before touching the cached views if refresh leaves the overlay unattached.
        if (!isAttached()) return;

        // A dialog that is actually bound drops any queued re-show.
        this.pendingAction = null;

        this.captionView.setText(ViewUtils.toColoredText(caption));
        this.messageText.setText(ViewUtils.toColoredText(message));
        this.positiveText.setText(ViewUtils.toColoredText(positive));
        this.negativeText.setText(ViewUtils.toColoredText(negative));

        this.positiveButton.setOnTouchListener(new PressScaleTouchListener(NvEventQueueActivity.getInstance(), this.positiveButton));
        this.positiveButton.setOnClickListener(positiveBtn);
        // The negative button appears only for a non-null, non-empty label. Otherwise it is set to
        // GONE and only the positive button remains.
        if(negative != null && !negative.isEmpty()) {
            this.negativeButton.setVisibility(View.VISIBLE);
            this.negativeButton.setOnTouchListener(new PressScaleTouchListener(NvEventQueueActivity.getInstance(), this.negativeButton));
            this.negativeButton.setOnClickListener(negativeBtn);
        } else {
            this.negativeButton.setVisibility(View.GONE);
        }
    }

    private interface PendingAction {
        void run();
    }
}
