/*
 * Sends the item's id and card to native code, with ids read from the manager at run time. A null
 * tuningSub, as the mirror list leaves it, is sent as sub 0.
 */
package com.zenvolor.gui.tuning;

class ItemRunnable implements Runnable {
	private final ItemClickListener listener;
	
	ItemRunnable(ItemClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.manager.returnTuningDetails(listener.manager.carId, listener.manager.tuningType.id, listener.manager.tuningSub == null ? 0 : listener.manager.tuningSub.id, listener.item.id, listener.item.card, listener.buy);
	}
}
