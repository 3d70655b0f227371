/*
 * Sends the chosen collapse id to native code. The car, type and sub ids are read from the manager
 * when it runs, so tuningSub must not be null.
 */
package com.zenvolor.gui.tuning;

class CollapseRunnable implements Runnable {
	private final CollapseClickListener listener;
	
	CollapseRunnable(CollapseClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.manager.returnTuningCollapse(listener.manager.carId, listener.manager.tuningType.id, listener.manager.tuningSub.id, listener.id, listener.buy);
	}
}
