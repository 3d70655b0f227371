/*
 * Runs after the purchase dialog has hidden and sends event 10 with the chosen offer's id.
 */
package com.zenvolor.gui.familys;

class ReloadRunnable implements Runnable {
    final PurchaseClickListener listener;

    ReloadRunnable(PurchaseClickListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.manager.returnFamilyLoading(10, listener.purchase.id);
    }
}
