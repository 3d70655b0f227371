/*
 * When a spin animation ends, stops the roulette strip and, half a second later, hands the won
 * prize and its caption on to show the result dialog.
 */
package com.zenvolor.gui.e2y;

import android.animation.Animator;

import pelvirel.Prize;

class AnimatorEndListener implements Animator.AnimatorListener {
    final E2yManager manager;
    final Prize prize;
    final String caption;

    AnimatorEndListener(E2yManager manager, Prize prize, String caption) {
        this.manager = manager;
        this.prize = prize;
        this.caption = caption;
    }

    @Override public void onAnimationStart(Animator animation) {}
    @Override public void onAnimationEnd(Animator animation) {
        manager.rouletteRecycler.stopScroll();
        // The dialog step is queued on the container's view queue for 500 ms after the strip's
        // scrolling has been stopped.
        manager.container.postDelayed(new DelayedDialogRunnable(this), 500);
    }

    @Override public void onAnimationCancel(Animator animation) {}
    @Override public void onAnimationRepeat(Animator animation) {}
}
