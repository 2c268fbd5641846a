// Stand-in for Google Play Billing: what a purchase flow replaces (an old purchase or an external
// transaction); a fresh purchase replaces nothing.
package app.core;

public final class PurchaseUpdateParams {
    public String oldPurchaseToken;
    public int replacementMode;
    public String externalTransactionId;

    // kind: the caller passes 0; it picks no other behaviour here
    public PurchaseUpdateParams(int kind) {
    }
}
