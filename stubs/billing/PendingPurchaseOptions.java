// Stand-in for Google Play Billing: which kinds of pending purchase the app accepts. The stand-in store
// keeps them and makes no purchase of any kind.
package billing;

public final class PendingPurchaseOptions {
    public boolean oneTimeEnabled;
    public boolean prepaidEnabled;
}
