/*
 * Sends the listener's ARGB values to native code. It reads the car, type and sub ids from the
 * manager when it runs, not at click time, so tuningSub must not be null.
 */
package com.zenvolor.gui.tuning;

class ArgbRunnable implements Runnable {
	private final ArgbClickListener listener;
	
	ArgbRunnable(ArgbClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.manager.returnTuningARGB(listener.manager.carId, listener.manager.tuningType.id, listener.manager.tuningSub.id, listener.r, listener.g, listener.b, listener.a, listener.buy);
	}
}
