/*
 * Callback that ShopAdapter invokes with the prize whose buy button was tapped.
 */
package pelvirel;

public interface PurchaseListener {
    void onPurchase(Prize prize);
}
