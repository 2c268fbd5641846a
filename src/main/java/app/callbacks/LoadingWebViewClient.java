/*
 * Drives a loading spinner for web pages shown in five different screens through one
 * WebViewClient. The stored activity is cast according to variantCode, and each callback changes
 * that screen's progressBar: visible when a page starts, gone when it finishes, and on an error
 * gone with the screen's title view made visible instead. Link clicks are loaded back into the
 * same WebView. Codes 0 to 3 map to FeedBackActivity, GetStarted, PrivacyPolicy and WhatsNew; code
 * 4 and any other value fall to supportCenter.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.teltalio.meditation.mantra.chant.healing.FeedBackActivity;
import com.teltalio.meditation.mantra.chant.healing.GetStarted;
import com.teltalio.meditation.mantra.chant.healing.PrivacyPolicy;
import com.teltalio.meditation.mantra.chant.healing.WhatsNew;
import com.teltalio.meditation.mantra.chant.healing.supportCenter;

public final class LoadingWebViewClient extends WebViewClient {
    public final AppCompatActivity activity;
    /**
     * Public and not final, so a later change redirects the casts in every callback; it has to
     * match the real class of activity at each callback.
     */
    public int variantCode;

    /**
     * The caller must pass a code that matches the activity's class, or the first callback fails
     * with ClassCastException; the typed constructors at the bottom do this pairing.
     */
    public LoadingWebViewClient(AppCompatActivity activity, int code) {
        this.variantCode = code;
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(@NonNull WebView view, @NonNull String request) {
        // Each branch does the same thing: the client loads the URL into this view itself and
        // returns true, which tells the WebView not to load it on its own as well.
        switch (variantCode) {
            case 0:
                view.loadUrl(request);
                return true;
            case 1:
                view.loadUrl(request);
                return true;
            case 2:
                view.loadUrl(request);
                return true;
            case 3:
                view.loadUrl(request);
                return true;
            default:
                view.loadUrl(request);
                return true;
        }
    }

    @Override
    public final void onReceivedError(@NonNull WebView view, @NonNull WebResourceRequest request, @NonNull WebResourceError error) {
        // This overload reports failures for any resource on the page, not just the main document,
        // so a single broken image also hides the spinner and reveals the title. Codes 0 and 1 use
        // titleText; the other screens use titleView.
        switch (variantCode) {
            case 0:
                super.onReceivedError(view, request, error);
                ((FeedBackActivity) activity).progressBar.setVisibility(View.GONE);
                ((FeedBackActivity) activity).titleText.setVisibility(View.VISIBLE);
                break;
            case 1:
                super.onReceivedError(view, request, error);
                ((GetStarted) activity).progressBar.setVisibility(View.GONE);
                ((GetStarted) activity).titleText.setVisibility(View.VISIBLE);
                break;
            case 2:
                super.onReceivedError(view, request, error);
                ((PrivacyPolicy) activity).progressBar.setVisibility(View.GONE);
                ((PrivacyPolicy) activity).titleView.setVisibility(View.VISIBLE);
                break;
            case 3:
                super.onReceivedError(view, request, error);
                ((WhatsNew) activity).progressBar.setVisibility(View.GONE);
                ((WhatsNew) activity).titleView.setVisibility(View.VISIBLE);
                break;
            default:
                super.onReceivedError(view, request, error);
                ((supportCenter) activity).progressBar.setVisibility(View.GONE);
                ((supportCenter) activity).titleView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Paired with onPageFinished: the spinner is shown here and hidden there, so a redirect
        // that starts a new page shows it again.
        switch (variantCode) {
            case 0:
                super.onPageStarted(view, url, favicon);
                ((FeedBackActivity) activity).progressBar.setVisibility(View.VISIBLE);
                break;
            case 1:
                super.onPageStarted(view, url, favicon);
                ((GetStarted) activity).progressBar.setVisibility(View.VISIBLE);
                break;
            case 2:
                super.onPageStarted(view, url, favicon);
                ((PrivacyPolicy) activity).progressBar.setVisibility(View.VISIBLE);
                break;
            case 3:
                super.onPageStarted(view, url, favicon);
                ((WhatsNew) activity).progressBar.setVisibility(View.VISIBLE);
                break;
            default:
                super.onPageStarted(view, url, favicon);
                ((supportCenter) activity).progressBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        switch (variantCode) {
            case 0:
                super.onPageFinished(view, url);
                ((FeedBackActivity) activity).progressBar.setVisibility(View.GONE);
                break;
            case 1:
                super.onPageFinished(view, url);
                ((GetStarted) activity).progressBar.setVisibility(View.GONE);
                break;
            case 2:
                super.onPageFinished(view, url);
                ((PrivacyPolicy) activity).progressBar.setVisibility(View.GONE);
                break;
            case 3:
                super.onPageFinished(view, url);
                ((WhatsNew) activity).progressBar.setVisibility(View.GONE);
                break;
            default:
                super.onPageFinished(view, url);
                ((supportCenter) activity).progressBar.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The typed constructors fix the code from the argument's class, 0 to 4, which keeps every
     * cast in the callbacks in line with the stored activity.
     */
    public LoadingWebViewClient(FeedBackActivity activity) {
        this(activity, 0);
    }

    public LoadingWebViewClient(GetStarted activity) {
        this(activity, 1);
    }

    public LoadingWebViewClient(PrivacyPolicy activity) {
        this(activity, 2);
    }

    public LoadingWebViewClient(WhatsNew activity) {
        this(activity, 3);
    }

    public LoadingWebViewClient(supportCenter activity) {
        this(activity, 4);
    }
}
