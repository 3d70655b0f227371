/*
 * Each update reads the wall clock, turns the elapsed time into a fraction of the duration and
 * re-posts itself until that fraction reaches 1. start records the start time and fires onStart.
 * Every step then notifies the update listener, and the last step fires onEnd. cancel stops the
 * re-posting and fires onEnd early. getValue maps the current fraction through the interpolator
 * onto the start-to-end range.
 */
package app.ui;

import android.animation.TimeInterpolator;
import android.os.Handler;
import android.view.animation.LinearInterpolator;

// Animates a float from a start value to an end value over a duration, stepping through a Handler.
public class TimedAnimator {
    private TimedAnimatorListener listener;
    private TimedAnimatorUpdateListener updateListener;
    /**
     * The Handler is created when the object is built, so construction needs a thread with a
     * Looper, and the posted updates run on that thread.
     */
    private Handler handler = new Handler();

    private float endValue;
    private float startValue;

    private long startTime;
    private long duration;
    /**
     * Elapsed share of the duration, set to exactly 1 on the last step. After cancel it keeps its
     * last value.
     */
    private float fraction;

    private boolean running;

    private TimeInterpolator interpolator;


    public TimedAnimator(float startValue, float endValue) {
        this.startValue = startValue;
        this.endValue = endValue;
        duration = 1000L;
        fraction = 0.0f;
        running = false;
        interpolator = new LinearInterpolator();
    }

    private void notifyEnd() {
        if (listener != null) {
            listener.onEnd(this);
        }
    }

    private void notifyStart() {
        if (listener != null) {
            listener.onStart(this);
        }
    }

    public void setListener(TimedAnimatorListener listener) {
        this.listener = listener;
    }

    public void setUpdateListener(TimedAnimatorUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * Removes every pending step on this animator's own handler, then fires onEnd. Because
     * fraction is left as it was, getValue keeps returning the point where the animation stopped.
     */
    public void cancel() {
        if (running) {
            running = false;
            handler.removeCallbacksAndMessages(null);
            notifyEnd();
        }
    }

    public float getValue() {
        // With start 0, end 200 and the default linear interpolator, a fraction of 0.25 gives 0 +
        // 0.25 × 200 = 50.
        float value = startValue + (interpolator.getInterpolation(fraction) * (endValue - startValue));
        return value;
    }

    public void clearListener() {
        listener = null;
    }

    public void clearUpdateListener() {
        updateListener = null;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * Calling start while running does nothing. The first update runs synchronously, so listeners
     * see a first step before start returns.
     */
    public void start() {
        if (!running) {
            startTime = System.currentTimeMillis();
            running = true;
            notifyStart();
            update();
        }
    }

    public void update() {
        if (!running) {
            return;
        }

        // For example, 250 ms elapsed out of the default 1000 ms gives 0.25. Any elapsed time at
        // or past the duration ends the animation on this step.
        float targetFraction = (float)(System.currentTimeMillis() - startTime) / duration;
        if (targetFraction >= 1.0f) {
            fraction = 1.0f;
            running = false;
        } else {
            fraction = targetFraction;
            // Each step posts the next one, so updates come as fast as the handler's queue drains
            // rather than at a fixed frame rate.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    update();
                }
            });
        }

        // The update listener also runs on the final step and sees fraction 1 before onEnd fires.
        if (updateListener != null) {
            updateListener.onUpdate(this);
        }

        if (!running) {
            notifyEnd();
        }
    }

    public interface TimedAnimatorUpdateListener {
        void onUpdate(TimedAnimator animation);
    }

    public interface TimedAnimatorListener {
        void onStart(TimedAnimator animation);
        void onEnd(TimedAnimator animation);
    }
}
