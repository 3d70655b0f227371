/*
 * Shows one case prize as a full-screen overlay on the activity's front UI layer. onCreateView
 * inflates and attaches the layout hidden, showCase fills the icon, text and close handler, and
 * fadeIn and fadeOut animate the container's alpha. If showCase is called while the dialog is
 * still attached, the request is saved in pendingAction and the dialog is dismissed first.
 * destroyView, once called, replays that request, so the new case is shown only after the old view
 * is torn down.
 */
package pelvirel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nvidia.devtech.NvEventQueueActivity;

import ru.bravovex.crimemobile.R;

import app.overlay.FadingOverlay;
import app.ui.LayoutSizes;
import app.ui.PressScaleTouchListener;
import app.ui.SnapshotManager;
import app.ui.ViewUtils;

public class CaseDialog extends FadingOverlay {

    /**
     * Deferred showCase call, set when a case arrives while the dialog is attached; destroyView
     * runs and clears it, and showCase clears it once it attaches the view.
     */
    private Action pendingAction = null;

    /**
     * Prize image; it is made transparent on each show and fades in when its snapshot arrives.
     */
    public ImageView icon;
    private TextView prizeText;
    private TextView closeButton;

    public CaseDialog(NvEventQueueActivity activity) {
        super(activity);
    }

    @Override
    public void onCreateView() {
        // The guard keeps a repeated call from inflating a second container into the front layout.
        if (!isAttached()) {
            LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            container = (ViewGroup) inflater.inflate(R.layout.pelvirel_case, null);
            NvEventQueueActivity.getInstance().getFrontUILayout().addView(container, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams();
            lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
            lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
            container.setLayoutParams(lp);
            // Elevation comes from a shared size constant and orders this overlay by Z against
            // other views on the same layer.
            container.setZ(LayoutSizes.labelTextSize);

            icon = container.findViewById(R.id.e2y_icon);
            prizeText = container.findViewById(R.id.e2y_prize);

            closeButton = container.findViewById(R.id.e2y_close);

            // Starts GONE; fadeIn makes it visible.
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void destroyView() {
        super.destroyView();

        // Re-open with the case that was requested while the dialog was still shown.
        if (pendingAction != null) {
            // run() re-enters showCase with the saved arguments; that call itself sets
            // pendingAction to null once it attaches the view.
            pendingAction.run();
            pendingAction = null;
        }
    }

    @Override
    public ViewPropertyAnimator fadeOut() {
        Point wndSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(wndSize);
        // Alpha is reset to 1 before animating to 0 over 300 ms, so a fade-out that interrupts a
        // fade-in does not start from a partial value.
        container.setVisibility(View.VISIBLE);
        container.clearAnimation();
        container.setAlpha(1.0f);

        return container.animate().setDuration(300).alpha(0.0f);
    }

    @Override
    public ViewPropertyAnimator fadeIn() {
        Point wndSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(wndSize);
        // Made visible because onCreateView left the container GONE, then faded from 0 to 1 over
        // 300 ms.
        container.setVisibility(View.VISIBLE);
        container.clearAnimation();
        container.setAlpha(0.0f);

        return container.animate().setDuration(300).alpha(1.0f);
    }

    public void hide() {
        if (isAttached()) {
            // The caller's click listener is removed before dismissing, so a tap during the
            // fade-out does not reach it again.
            closeButton.setOnClickListener(null);
            super.dismiss();
        }
    }

    /**
     * The prize supplies typeId and itemId for the icon snapshot, prize_text is run through
     * ViewUtils.toColoredText, and close_click becomes the close button's handler.
     */
    public void showCase(final Prize prize, final String prize_text, final View.OnClickListener close_click) {
        if (isAttached()) {
            // The closure captures all three arguments, so the replay shows exactly the case that
            // was requested.
            pendingAction = new Action() {
                @Override
                public void run() {
                    showCase(prize, prize_text, close_click);
                }
            };
            hide();
        } else {
            // refresh is expected to attach the view; the nested isAttached check skips filling
            // the views when it did not.
            super.refresh();

            if (isAttached()) {
                pendingAction = null;

                icon.clearAnimation();
                icon.setAlpha(0.0f);

                // The requested bitmap size is the icon's current measured width and height.
                activity.getSnapShotHelper().requestSnapshot(prize.typeId, prize.itemId, 1, 1, 20, 180, 45, 0.78f, icon.getMeasuredWidth(), icon.getMeasuredHeight(), true, new SnapshotManager.SnapshotCallback() {
                    @Override
                    public void onSnapshot(final Bitmap bitmap) {
                        // runOnUiThread keeps the view updates on the UI thread, whichever thread
                        // delivers the snapshot.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                icon.setImageBitmap(bitmap);
                                icon.clearAnimation();
                                icon.animate().alpha(1.0f).setDuration(300);
                            }
                        });
                    }
                });

                prizeText.setText(ViewUtils.toColoredText(prize_text));

                // The touch listener gives press-scale feedback and the click listener does the
                // action, so both are attached.
                closeButton.setOnTouchListener(new PressScaleTouchListener(NvEventQueueActivity.getInstance(), closeButton));
                closeButton.setOnClickListener(close_click);
            }
        }
    }

    /**
     * No-argument callback type used only to hold the deferred showCase call.
     */
    private interface Action {
        void run();
    }
}
