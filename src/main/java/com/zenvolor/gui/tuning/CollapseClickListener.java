/*
 * Confirm-button listener for a collapse purchase. It holds the chosen id and the buy flag, hides
 * the manager's dialog, and queues CollapseRunnable as the end action of the animation.
 */
package com.zenvolor.gui.tuning;

import android.view.View;

class CollapseClickListener implements View.OnClickListener {
	final TuningManager manager;
	final int id;
	final boolean buy;
	
	CollapseClickListener(TuningManager manager, int id, boolean buy) {
		this.manager = manager;
		this.id = id;
		this.buy = buy;
	}
	
	public void onClick(View v) {
		manager.dialog.hide();
		manager.dialog.animate().withEndAction(new CollapseRunnable(this)).start();
	}
}
