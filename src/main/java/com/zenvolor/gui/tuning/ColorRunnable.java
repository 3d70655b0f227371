/*
 * Sends the picked colour's id and slot to native code. The car, type and sub ids are read from
 * the manager when it runs, so tuningSub must not be null.
 */
package com.zenvolor.gui.tuning;

class ColorRunnable implements Runnable {
	private final ColorClickListener listener;
	
	ColorRunnable(ColorClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.manager.returnTuningColor(listener.manager.carId, listener.manager.tuningType.id, listener.manager.tuningSub.id, listener.color.id, listener.slot, listener.buy);
	}
}
