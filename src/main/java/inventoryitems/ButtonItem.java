/*
 * Mutable holder for one inventory action button; ButtonsAdapter shows label and sends callback
 * when the button is tapped.
 */
package inventoryitems;

/** One of the inventory's action buttons: its label and the callback it answers the engine with. */
public class ButtonItem {
    public String label;
    /**
     * Sent as the third argument of SendResponse(1, 4, callback).
     */
    public int callback;
    public boolean luxor;

    public ButtonItem(String label, int callback, boolean luxor) {
        this.label = label;
        this.callback = callback;
        this.luxor = luxor;
    }
}
