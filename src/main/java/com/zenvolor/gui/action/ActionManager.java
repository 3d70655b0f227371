/*
 * Shows a full-screen timed progress overlay that fills itself. showWithTimer resets the bar and
 * starts a chain of delayed callbacks on the main thread. Each advanceProgress step bumps the
 * counter, reports it to native code and schedules the next step until the counter passes 100.
 * hide clears the views field, and that is what stops a running chain: the handler's pending
 * callback still fires, but it then returns early.
 */
package com.zenvolor.gui.action;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nvidia.devtech.NvEventQueueActivity;

import app.overlay.FadingOverlay;

import ru.bravovex.crimemobile.R;

import app.ui.LayoutSizes;
import app.ui.ViewUtils;

public class ActionManager extends FadingOverlay {
    public static class ActionViews {
        ProgressBar progressBar = null;
        TextView percentText = null;
        TextView descriptionText = null;
    }

    public ActionViews views = null;

    private int progress = 0, delay = 0;

    /**
     * Bound to the main looper, so every advanceProgress call runs on the UI thread and may touch
     * the views directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ActionManager(NvEventQueueActivity activity) {
        super(activity);
    }

    public native void SendResponse(int actionID, int pageID, int response);

    @Override
    public void onCreateView() {
        if (isAttached())
            return;

        views = new ActionViews();

        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        container =(ViewGroup) inflater.inflate(R.layout.action, null);

        NvEventQueueActivity.getInstance().getFrontUILayout().addView(container, -1, -1);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)container.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        container.setLayoutParams(layoutParams);
        container.setZ(LayoutSizes.subtitleTextSize);
        View view = container;

        views.progressBar = view.findViewById(R.id.action_pgb);
        views.percentText = view.findViewById(R.id.action_percent);
        views.descriptionText = view.findViewById(R.id.action_description);

        ViewUtils.hide(container, false);
    }

    public void hide() {
        views = null;
        ViewUtils.hide(container, true);
        super.dismiss();
    }

    public void showWithTimer(String description, int delay) {
        // Passing null drops every pending callback, so a second showWithTimer restarts from 0
        // instead of running two chains at once.
        handler.removeCallbacksAndMessages(null);
        super.refresh();
        if (isAttached()) {
            views.descriptionText.setText(description);
            views.percentText.setText("0");
            progress = 0;
            views.progressBar.setProgress(0);
            // The bar range is fixed at 0–100 to match the percent text, which shows the raw
            // counter.
            views.progressBar.setMax(100);
            this.delay = delay;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    advanceProgress();
                }
            }, this.delay);
            ViewUtils.show(container, true);
        }
    }

    /**
     * Increments before sending, so native code receives 1 through 101. At progress 100 the bar is
     * drawn and another step is queued; the next call sends 101, fails the check and ends the
     * chain. With delay 50, the value 101 is sent about 101 × 50 = 5050 ms after showWithTimer.
     */
    private void advanceProgress() {
        if (views == null)
            return;

        SendResponse(1, 1, ++progress);
        if (progress <= 100) {
            views.percentText.setText(String.valueOf(progress));
            views.progressBar.setProgress(progress);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    advanceProgress();
                }
            }, delay);
        }
    }
}
