/*
 * Handles the result dialog's button: hides the dialog and clears the manager's animating flag so
 * the other buttons respond again. It then restarts the strip's smooth scroll and fades the open
 * button back in.
 */
package com.zenvolor.gui.e2y;

import android.view.View;

class ResultDialogClickListener implements View.OnClickListener {
    final DelayedDialogRunnable runnable;

    ResultDialogClickListener(DelayedDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View view) {
        E2yManager manager = runnable.listener.manager;
        manager.resultDialog.hide();
        manager.animating = false;
        manager.rouletteRecycler.smoothScrollToPosition(Integer.MAX_VALUE - 1);
        manager.caseOpenView.clearAnimation();
        manager.caseOpenView.animate().alpha(1.0f).setDuration(150).start();
    }
}
