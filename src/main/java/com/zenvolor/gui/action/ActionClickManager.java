/*
 * Builds a full-screen tap-to-fill overlay on the front UI layer. onCreateView inflates the layout
 * once and wires the tap area, startProgress sets how far each tap advances and shows the overlay,
 * and hide tears it down. Each tap adds step to a shared progress counter, updates a bar capped at
 * 100 and reports the raw total to native code. The views field doubles as the live flag that tap
 * handling checks.
 */
package com.zenvolor.gui.action;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;

import app.overlay.FadingOverlay;

import ru.bravovex.crimemobile.R;

import app.ui.LayoutSizes;
import app.ui.PressScaleTouchListener;
import app.ui.ViewUtils;

public class ActionClickManager extends FadingOverlay {

    /**
     * Set in onCreateView and cleared by hide; while it is null, late taps do nothing.
     */
    public ClickProgressViews views = null;

    /**
     * progress starts at 0 when the view is built and only grows on taps; startProgress changes
     * step alone.
     */
    private int progress = 0, step = 0;

    public ActionClickManager(NvEventQueueActivity activity) {
        super(activity);
    }

    public native void SendResponse(int id, int actionID, int pressed);

    public static class ClickProgressViews {
        ProgressBar progressBar = null;
        ConstraintLayout touchContainer = null;
    }


    @Override
    public void onCreateView() {
        if (isAttached())
            return;

        views = new ClickProgressViews();

        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        container =(ViewGroup) inflater.inflate(R.layout.universal_action_screen, null);

        NvEventQueueActivity.getInstance().getFrontUILayout().addView(container, -1, -1);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)container.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        container.setLayoutParams(layoutParams);
        container.setZ(LayoutSizes.subtitleTextSize);
        View view = container;

        views.progressBar = view.findViewById(R.id.rodina_progress_bar);
        views.progressBar.setProgress(0);
        views.progressBar.setMax(100);

        views.touchContainer = view.findViewById(R.id.rodina_progress_touch_container);
        views.touchContainer.setOnTouchListener(new PressScaleTouchListener(activity, views.touchContainer));
        views.touchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (views == null)
                    return;
                ActionClickManager.this.progress += ActionClickManager.this.step;
                // Only the bar is capped. With step 30, taps give 30, 60, 90 and 120; the fourth
                // sets the bar to 100, but SendResponse still receives 120.
                if (ActionClickManager.this.progress >= 100)
                    views.progressBar.setProgress(100);
                else
                    views.progressBar.setProgress(ActionClickManager.this.progress);
                SendResponse(1, 1, progress);
            }
        });
        progress = 0;

        ViewUtils.hide(container, false);
    }

    public void hide() {
        // Clearing views first makes any tap that is already queued return early instead of
        // touching views that are being removed.
        views = null;
        ViewUtils.hide(container, true);
        super.dismiss();
    }

    /**
     * Calls refresh before checking isAttached, so if the overlay is still not attached afterwards
     * the step is not stored and nothing is shown.
     */
    public void startProgress(int step) {
        super.refresh();
        if (isAttached()) {
            this.step = step;
            ViewUtils.show(container, true);
        }
    }
}
