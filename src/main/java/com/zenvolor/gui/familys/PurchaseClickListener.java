/*
 * Confirm handler for the purchase dialog. It dismisses the manager's dialog, then runs a
 * ReloadRunnable once the dialog's hide animation ends, which sends the purchase request.
 */
package com.zenvolor.gui.familys;

import android.view.View;

import g7.ShopOffer;

class PurchaseClickListener implements View.OnClickListener {
    final FamilysManager manager;
    final ShopOffer purchase;

    PurchaseClickListener(FamilysManager manager, ShopOffer purchase){
        this.manager = manager;
        this.purchase = purchase;
    }

    @Override
    public void onClick(View v) {
        manager.dialog.dismiss();
        manager.dialog.hideAnimation().withEndAction(new ReloadRunnable(this)).start();
    }
}
