/*
 * Keeps at most one TextView in the front layer. show creates the view when none exists, sets its
 * text and colour, and restarts a single pending removal on a main-looper Handler. When the
 * removal runs it takes the view out and nulls the field, so the next show builds a fresh view.
 */
package com.zenvolor.gui.noty;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nvidia.devtech.NvEventQueueActivity;

import app.ui.LayoutSizes;

import ru.bravovex.crimemobile.R;

/**
 * In-game notification: a line of text at the top of the screen that goes away after 3 s. Every
 * caller passes type 3 for an error, shown in red; other types are white. The other six arguments
 * (always 0, 0, 0, 1, " ", " " in the callers) are taken and not used.
 */
public class NotyManager {
    private final NvEventQueueActivity activity;
    /**
     * The main looper makes the removal run on the UI thread that owns the view.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView view = null;

    public NotyManager(NvEventQueueActivity activity) {
        this.activity = activity;
    }

    /**
     * A notification shown while another is up replaces its text and restarts the 3 s.
     */
    public void show(String msg, int type, int param2, int param3, int param4, int param5, String param6, String param7) {
        if (view == null) {
            view = (TextView) ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.noty_notification, null);
            // -2 is WRAP_CONTENT for both sizes; the view is centred at the top and pushed down by
            // the noty_top_margin dimension.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            params.topMargin = activity.getResources().getDimensionPixelSize(R.dimen.noty_top_margin);
            NvEventQueueActivity.getInstance().getFrontUILayout().addView(view, params);
            view.setZ(LayoutSizes.hintTextSize);
        }
        view.setText(msg);
        view.setTextColor(type == 3 ? 0xFFFF5555 : 0xFFFFFFFF);
        // Passing null removes every pending callback of this handler, so only the latest show's
        // timer remains. Example: shows at 0 ms and 2000 ms hide the text at 5000 ms.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NvEventQueueActivity.getInstance().getFrontUILayout().removeView(view);
                // With the field nulled, the next show inflates and adds a new view.
                view = null;
            }
        }, 3000);
    }

    public void showNotification(String msg, int type, int param2, int param3, int param4, int param5, String param6, String param7) {
        show(msg, type, param2, param3, param4, param5, param6, param7);
    }
}
