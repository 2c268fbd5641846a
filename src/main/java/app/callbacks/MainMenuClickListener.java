/*
 * Handles clicks on MainActivity's navigation drawer and home controls, with type choosing the
 * action. Most cases start another activity and close the drawer. Others hide the What's New panel
 * and save that choice, open the drawer, share the app, open the market page for rating, or start
 * a purchase flow. The purchase case reads the product details and billing client from the
 * activity's BillingController and only closes the drawer when no details are present.
 */
package app.callbacks;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.teltalio.meditation.mantra.chant.healing.FeedBackActivity;
import com.teltalio.meditation.mantra.chant.healing.GetStarted;
import com.teltalio.meditation.mantra.chant.healing.MainActivity;
import com.teltalio.meditation.mantra.chant.healing.PrivacyPolicy;
import com.teltalio.meditation.mantra.chant.healing.R;
import com.teltalio.meditation.mantra.chant.healing.WhatsNew;
import com.teltalio.meditation.mantra.chant.healing.supportCenter;
import com.teltalio.meditation.mantra.chant.healing.utils.AttributionActivity;
import com.google.android.gms.internal.measurement.R1_2;
import com.google.android.gms.internal.play_billing.D_2;

import app.billing.BillingController;
import app.core.ProductDetails;
import app.core.ProductDetailsParams;
import app.core.ProductDetailsParamsCheck;
import app.core.PurchaseClient;
import app.core.PurchaseFlowParams;
import app.core.PurchaseUpdateParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MainMenuClickListener implements View.OnClickListener {
    /**
     * Values 0 to 10 each have a case; any other value opens the rating page.
     */
    public final int type;
    public final MainActivity activity;

    public MainMenuClickListener(MainActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                // Get started
                activity.closeDrawerIfOpen();
                activity.startActivity(new Intent(activity, GetStarted.class));
                break;
            }
            case 1: {
                // Privacy policy
                activity.startActivity(new Intent(activity, PrivacyPolicy.class));
                activity.closeDrawerIfOpen();
                activity.closeDrawerIfOpen();
                break;
            }
            case 2: {
                // Support
                activity.startActivity(new Intent(activity, supportCenter.class));
                activity.closeDrawerIfOpen();
                break;
            }
            case 3: {
                // Feedback
                activity.closeDrawerIfOpen();
                activity.startActivity(new Intent(activity,
                        FeedBackActivity.class));
                break;
            }
            case 4: {
                // What's New
                activity.startActivity(new Intent(activity, WhatsNew.class));
                activity.closeDrawerIfOpen();
                break;
            }
            case 5: {
                // Hide the What's New panel for good
                // apply() persists the flag in the background, and the panel is hidden immediately
                // either way.
                activity.prefs.preferences.edit().putBoolean("setWhatsNew", true).apply();
                activity.whatsNewLayout.setVisibility(View.GONE);
                break;
            }
            case 6: {
                // What's New
                activity.startActivity(new Intent(activity, WhatsNew.class));
                activity.closeDrawerIfOpen();
                break;
            }
            case 7: {
                // Attributions
                activity.closeDrawerIfOpen();


                activity.startActivity(new Intent(activity,
                        AttributionActivity.class));
                break;
            }
            case 8: {
                // Open the drawer
                // Opens from the left edge. openDrawer throws if drawerLayout has no drawer with
                // that gravity.
                activity.drawerLayout.openDrawer(Gravity.LEFT);
                break;
            }
            case 9: {
                MainActivity this_ = activity;
                BillingController helper = this_.billingHelper;
                ProductDetails productDetails = (ProductDetails) helper.productDetails;

                // Ürün detayları henüz yüklenmemişse satın alma başlatılmaz
                if (productDetails != null) {
                    // ProductDetailsParams oluştur
                    R1_2 builder = new R1_2(0);
                    // builder.C holds the product and builder.D the offer token; D stays unset
                    // when there are no offer details or the token is null.
                    builder.C = productDetails;

                    if (productDetails.getOfferDetails() != null) {
                        String offerToken = productDetails.getOfferDetails().offerToken;

                        // Eğer offerToken null değilse builder'a ekliyoruz
                        if (offerToken != null) {
                            builder.D = offerToken;
                        }
                    }

                    if ((ProductDetails) builder.C == null) {
                        throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                    }
                    // A product with subscriptionOfferDetails needs a token in D; example: a
                    // subscription whose offer has no token throws NullPointerException here and
                    // no flow is launched.
                    if (((ProductDetails) builder.C).subscriptionOfferDetails != null && (String) builder.D == null) {
                        throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
                    }

                    // A one-element list, copied into an ArrayList so it can be checked, indexed
                    // and handed on.
                    List paramsList = Collections.singletonList(new ProductDetailsParams(builder));
                    ArrayList params = new ArrayList<>(paramsList);
                    boolean hasParams = !params.isEmpty();
                    if (!hasParams) {
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    }
                    // Each element goes through ProductDetailsParamsCheck before the flow
                    // parameters are built.
                    params.forEach(new ProductDetailsParamsCheck());

                    PurchaseFlowParams billingFlowParams = new PurchaseFlowParams();
                    // True when the first product's key is non-empty.
                    billingFlowParams.hasProductKey = hasParams
                            && !((ProductDetailsParams) params.get(0)).productDetails.getProductKey().isEmpty();
                    billingFlowParams.accountId = null;
                    billingFlowParams.profileId = null;

                    // No old purchase or external transaction is passed, so neither check can fail
                    boolean hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
                    boolean hasExternalId = !TextUtils.isEmpty(null);
                    if (hasOldPurchase && hasExternalId) {
                        throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    }

                    // The update parameters carry no old token, replacement mode 0 and no external
                    // id.
                    PurchaseUpdateParams updateParams = new PurchaseUpdateParams(0);
                    updateParams.oldPurchaseToken = null;
                    updateParams.replacementMode = 0;
                    updateParams.externalTransactionId = null;
                    billingFlowParams.updateParams = updateParams;
                    billingFlowParams.skuDetailsList = new ArrayList<>();
                    billingFlowParams.optionEnabled = false;
                    billingFlowParams.productDetailsParamsList = D_2.s(params);

                    // Launch the purchase flow
                    ((PurchaseClient) helper.billingClient).launchPurchaseFlow((Activity) helper.activity, billingFlowParams);
                }
                this_.closeDrawerIfOpen();
                break;
            }
            case 10: {
                // Share the app
                // The subject comes from a string resource. The body text is fixed and not
                // localized.
                String subject = activity.getString(R.string.app_name);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                shareIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        "Your daily chakra meditation companion: https://play.google.com/store/apps/details?id=com.teltalio.meditation.mantra.chant.healing&referrer=utm_source%3Dapp%26utm_medium%3Dshare");
                // The chooser asks the user for a target app, titled Share via.
                activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
                activity.closeDrawerIfOpen();
                break;
            }
            default: {
                // Rate App
                // Devices with no app handling market: links throw ActivityNotFoundException. A
                // short toast is shown instead, and the drawer still closes.
                try {
                    // Builds a market: URI from this app's own package name, so the page opened
                    // matches the installed app.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity
                                    .getPackageName())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, "Unable to find market app",
                            Toast.LENGTH_SHORT).show();
                }
                activity.closeDrawerIfOpen();
                break;
            }
        }
    }
}
