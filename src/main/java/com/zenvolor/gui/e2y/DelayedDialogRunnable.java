/*
 * Shows the case result dialog with the won prize and caption, giving it a click listener that
 * ends the spin state.
 */
package com.zenvolor.gui.e2y;

class DelayedDialogRunnable implements Runnable {
    final AnimatorEndListener listener;

    DelayedDialogRunnable(AnimatorEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.manager.resultDialog.showCase(
                listener.prize,
                listener.caption,
                new ResultDialogClickListener(this)
        );
    }
}
