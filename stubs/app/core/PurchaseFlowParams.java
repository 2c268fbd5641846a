// Stand-in for Google Play Billing: what a purchase flow is launched with.
package app.core;

import java.util.List;

public final class PurchaseFlowParams {
    public boolean hasProductKey;
    public String accountId;
    public String profileId;
    public PurchaseUpdateParams updateParams;
    public List skuDetailsList;
    public boolean optionEnabled;
    public List productDetailsParamsList;
}
