package app.ui;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import ru.bravovex.crimemobile.R;

/**
 * Shrinks the target view on press and restores it on release or cancel, without consuming touch
 * events.
 */
public class PressScaleTouchListener implements View.OnTouchListener {
    private final AnimatorSet regainAnimator, reduceAnimator;
    private final View targetView;
    private final Context context;

    /**
     * <p>Create a touch listener to be used on a target {@link View}.</p>
     * <p>It will animate the view whenever the user touches or releases their finger.</p>
     * @param context The current {@link Context}, used to load the animators.
     * @param view The view that will be affected by this {@link View.OnTouchListener}.
     */
    public PressScaleTouchListener(Context context, View view) {
        this.context = context;
        reduceAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.reduce_size);
        regainAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.regain_size);
        this.targetView = view;
        // Since onTouch returns false, later events arrive only if the view's own handling claims
        // ACTION_DOWN. Being clickable does that, so ACTION_UP and ACTION_CANCEL still reach this
        // listener.
        this.targetView.setClickable(true);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Masking drops the pointer-index bits so only the base action is compared.
        final int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Ending the other set jumps it to its final values, so two sets never animate the
                // view at once.
                if (regainAnimator.isRunning()) {
                    regainAnimator.end();
                }
                reduceAnimator.setTarget(targetView);
                reduceAnimator.start();
                break;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture must also restore the size, or the view stays shrunk.
            case MotionEvent.ACTION_CANCEL:
                if (reduceAnimator.isRunning()) {
                    reduceAnimator.end();
                }
                regainAnimator.setTarget(targetView);
                regainAnimator.start();
                break;
            default:
                return false;
        }

        /* The event is never consumed, so other handlers still receive it. */
        return false;
    }

}
