/*
 * Cancels a ValueAnimator when a two-second countdown ends; the one-second ticks do nothing, so
 * the timer only bounds how long the animation runs after start() is called.
 */
package com.zenvolor.gui.plates;

import android.animation.ValueAnimator;
import android.os.CountDownTimer;

public final class PlatesAnimationTimer extends CountDownTimer {
    final ValueAnimator animator;
    final PlatesManager manager;

    PlatesAnimationTimer(ValueAnimator animatorIn, PlatesManager managerIn) {
        super(2000, 1000);
        animator = animatorIn;
        manager = managerIn;
    }

    @Override public void onTick(long millisUntilFinished) {

    }

    @Override public void onFinish() {
        animator.cancel();
    }
}
