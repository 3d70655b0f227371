/*
 * Shows a modal message panel with a head line, a body and up to two buttons, all rendered from
 * HTML with clickable white links. If a message is already attached, showMessage queues the new
 * one in pendingAction and dismisses the current one through hideDialog; the queued call runs when
 * removeView is next called. Otherwise it shows the panel and fills the views that warnNoView
 * built. The views holder is rebuilt on each attach and cleared on removal. Both animators slide
 * the inner layout by the display height over 300 ms while fading the outer view.
 */
package app.download;

import android.graphics.Color;
import android.graphics.Point;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.base.FadePanel;
import app.ui.PressScaleTouchListener;

import ru.bravovex.crimemobile.R;
import ru.bravovex.crimemobile.activities.MainActivity;

public class MessageDialog extends FadePanel {

    /**
     * A no-argument callback that holds one deferred showMessage call.
     */
    private interface PendingAction {
        void run();
    }

    public static class DialogViews {
        FrameLayout layout = null;
        FrameLayout negativeButton = null;
        TextView negativeText = null;
        FrameLayout positiveButton = null;
        TextView positiveText = null;
        TextView head = null;
        TextView text = null;
    }
    // Shows the queued message once the current dialog has been removed.
    private PendingAction pendingAction = null;

    public MessageDialog(MainActivity main) {
        super(main);
    }

    @Override
    public boolean isDismissible() {
        return false;
    }

    @Override
    public void warnNoView() {
        // Returns at once when already attached, so the layout is never inflated or added twice.
        if (isViewAttached()) return;

        // Views are rebuilt on every attach because removeView clears them.
        views = new DialogViews();

        view = (ViewGroup) ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.fragment_dialog , null);
        activity.getUiLayout().addView(view, -1, -1);
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -1;
        view.setLayoutParams(layoutParams);
        views.layout = view.findViewById(R.id.dialog_layout);
        views.head = view.findViewById(R.id.dialog_head);
        views.text = view.findViewById(R.id.dialog_text);
        views.positiveText = view.findViewById(R.id.dialog_positive_text);
        views.negativeText = view.findViewById(R.id.dialog_negative_text);
        views.positiveButton = view.findViewById(R.id.dialog_positive);
        views.negativeButton = view.findViewById(R.id.dialog_negative);
        // Kept GONE after inflation until an animator makes it visible.
        view.setVisibility(View.GONE);
    }

    /**
     * Clears views and detaches first, so the queued showMessage finds no attached view and shows
     * directly rather than queueing again.
     */
    public void removeView() {
        views = null;
        super.removeView();

        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    /**
     * The inner layout slides down one display height while the outer view fades from 1 to 0, both
     * over 300 ms.
     */
    public ViewPropertyAnimator hideAnimator() {
        final Display display = activity.getWindowManager().getDefaultDisplay();
        final Point point = new Point();
        display.getSize(point);

        if (views != null) {
            views.layout.clearAnimation();
            views.layout.setTranslationY(0f);
            views.layout.animate().setDuration(300).translationY(point.y).start();
        }

        view.setVisibility(View.VISIBLE);
        view.clearAnimation();
        view.setAlpha(1f);
        return view.animate().setDuration(300).alpha(0f);
    }

    public ViewPropertyAnimator showAnimator() {
        final Display display = activity.getWindowManager().getDefaultDisplay();
        final Point point = new Point();
        display.getSize(point);

        if (views != null) {
            views.layout.clearAnimation();
            // The inner layout starts one display height above (negative y) and drops into place,
            // so it enters from the top but leaves toward the bottom.
            views.layout.setTranslationY(-point.y);
            views.layout.animate().setDuration(300).translationY(0f).start();
        }

        view.setVisibility(View.VISIBLE);
        view.clearAnimation();
        view.setAlpha(0f);
        return view.animate().setDuration(300).alpha(1f);
    }

    /**
     * Does nothing when not attached. Both click listeners are removed first, so a tap during the
     * hide animation cannot fire the old callbacks; then the base dismisses the panel.
     */
    public void hideDialog() {
        if (!isViewAttached()) return;

        if (views != null) {
            views.positiveButton.setOnClickListener(null);
            views.negativeButton.setOnClickListener(null);
        }

        super.dismiss();
    }

    /**
     * Non-null only between warnNoView and removeView; showMessage and both animators check it.
     */
    public DialogViews views = null;

    public void showMessage(
            String head,
            String text,
            String positive,
            String negative,
            final View.OnClickListener positiveListener,
            final View.OnClickListener negativeListener
    ) {
        // For example, a second showMessage while one is on screen stores its six arguments, hides
        // the current dialog and returns; the new message is filled in later from removeView.
        if (isViewAttached()) {
            pendingAction = new PendingAction() {
                @Override
                public void run() {
                    showMessage(head, text, positive, negative, positiveListener, negativeListener);
                }
            };
            hideDialog();
            return;
        }

        super.show();
        // If show left no attached views, nothing is filled in.
        if (views == null) return;
        if (!isViewAttached()) return;
        // Drops any queued message, since this one is now displayed.
        pendingAction = null;
        views.head.setText(Html.fromHtml(head));
        views.head.setMovementMethod(LinkMovementMethod.getInstance());
        views.head.setLinkTextColor(Color.WHITE);
        views.head.setHighlightColor(Color.TRANSPARENT);
        views.text.setText(Html.fromHtml(text));
        views.text.setMovementMethod(LinkMovementMethod.getInstance());
        views.text.setLinkTextColor(Color.WHITE);
        views.text.setHighlightColor(Color.TRANSPARENT);
        // A null label keeps the layout's default text; the button is hidden below in that case
        // anyway.
        if (positive != null) views.positiveText.setText(Html.fromHtml(positive));
        if (negative != null) views.negativeText.setText(Html.fromHtml(negative));

        // A null or empty label hides the button. Otherwise the button is shown with a press-scale
        // touch effect and the caller's listener, which may be null.
        if (positive == null || positive.isEmpty()) {
            views.positiveButton.setVisibility(View.GONE);
        } else {
            views.positiveButton.setVisibility(View.VISIBLE);
            views.positiveButton.setOnTouchListener(new PressScaleTouchListener(activity, views.positiveButton));
            views.positiveButton.setOnClickListener(positiveListener);
        }
        
        if (negative == null || negative.isEmpty()) {
            views.negativeButton.setVisibility(View.GONE);
        } else {
            views.negativeButton.setVisibility(View.VISIBLE);
            views.negativeButton.setOnTouchListener(new PressScaleTouchListener(activity, views.negativeButton));
            views.negativeButton.setOnClickListener(negativeListener);

            view.setVisibility(View.VISIBLE);
        }
    }
}
