/*
 * Confirm-button listener for an item purchase. It holds the TuningItem and the buy flag, hides
 * the manager's dialog, and queues ItemRunnable as the end action of the animation.
 */
package com.zenvolor.gui.tuning;

import android.view.View;

import q7.TuningItem;

class ItemClickListener implements View.OnClickListener {
	final TuningManager manager;
	final TuningItem item;
	final boolean buy;
	
	ItemClickListener(TuningManager manager, TuningItem item, boolean buy) {
		this.manager = manager;
		this.item = item;
		this.buy = buy;
	}
	
	public void onClick(View v) {
		manager.dialog.hide();
		manager.dialog.animate().withEndAction(new ItemRunnable(this)).start();
	}
}
