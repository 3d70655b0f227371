/*
 * Shows and hides one blocking waiting layer and keeps one pending timeout on a main-looper
 * Handler. show adds the layer to the front UI layout only when none is present, then replaces any
 * pending timeout. hide drops both the timeout and the layer, and isShowing reports whether the
 * layer is present. The view field is the only state: null means hidden.
 */
package x6;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.nvidia.devtech.NvEventQueueActivity;

import app.ui.LayoutSizes;

import ru.bravovex.crimemobile.R;

/**
 * Waiting indicator over the game screen: a dimmed full-screen layer with a spinner, shown while
 * a screen waits for the server's answer. It takes the taps meant for the screen below.
 */
public class AwaitManager {

    public interface OnTimeoutListener {
        void onTimeout();
    }

    private final NvEventQueueActivity activity;
    /**
     * Only this manager posts here, so removeCallbacksAndMessages(null) clears exactly its own
     * pending timeout.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View view = null;

    public AwaitManager(NvEventQueueActivity activity) {
        this.activity = activity;
    }

    /**
     * A repeated call keeps the indicator and restarts the timeout with the new listener. When the
     * timeout passes while still showing, the indicator is hidden and the listener is called.
     */
    public void show(int timeoutMs, final OnTimeoutListener listener) {
        if (view == null) {
            // Inflated without a parent, so the root's layout params are dropped; the -1, -1
            // passed to addView are MATCH_PARENT and make the layer fill the front layout.
            view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.await_indicator, null);
            NvEventQueueActivity.getInstance().getFrontUILayout().addView(view, -1, -1);
            // Raised in Z so it draws above front-layout siblings that have a lower Z.
            view.setZ(LayoutSizes.hintTextSize);
        }
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // hide runs first, so isShowing is already false inside the listener, and a
                // listener that calls show again gets a fresh layer.
                hide();
                listener.onTimeout();
            }
        }, timeoutMs);
    }

    public void hide() {
        handler.removeCallbacksAndMessages(null);
        // When already hidden, only the handler is cleared.
        if (view == null) return;
        NvEventQueueActivity.getInstance().getFrontUILayout().removeView(view);
        view = null;
    }

    public boolean isShowing() {
        return view != null;
    }
}
