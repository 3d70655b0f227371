/*
 * Confirm-button listener for an ARGB purchase. It holds r, g, b, a and the buy flag, hides the
 * manager's dialog, and passes itself to ArgbRunnable as the end action of the dialog's animation.
 */
package com.zenvolor.gui.tuning;

import android.view.View;

class ArgbClickListener implements View.OnClickListener {
	final TuningManager manager;
	final int r;
	final int g;
	final int b;
	final int a;
	final boolean buy;
	
	ArgbClickListener(TuningManager manager, int r, int g, int b, int a, boolean buy) {
		this.manager = manager;
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
		this.buy = buy;
	}
	
	public void onClick(View v) {
		manager.dialog.hide();
		manager.dialog.animate().withEndAction(new ArgbRunnable(this)).start();
	}
}
