/*
 * Confirm-button listener for a colour purchase. It holds the picked TuningColor, its slot and the
 * buy flag, hides the manager's dialog, and queues ColorRunnable as the end action of the
 * animation.
 */
package com.zenvolor.gui.tuning;

import android.view.View;

import q7.TuningColor;

class ColorClickListener implements View.OnClickListener {
	final TuningManager manager;
	final TuningColor color;
	final int slot;
	final boolean buy;
	
	ColorClickListener(TuningManager manager, TuningColor color, int slot, boolean buy) {
		this.manager = manager;
		this.color = color;
		this.slot = slot;
		this.buy = buy;
	}
	
	public void onClick(View v) {
		manager.dialog.hide();
		manager.dialog.animate().withEndAction(new ColorRunnable(this)).start();
	}
}
