/*
 * Checks five screens that each show one web page, and the attribution screen's links. For each
 * web screen, open builds the activity and picks its WebView, progress and title views. The test
 * then checks the loaded URL and WebView settings, drives the WebViewClient callbacks, and closes
 * the screen. The attribution tests click each link and check the ACTION_VIEW intent it starts, or
 * the toast shown when nothing can handle the link.
 */
package com.teltalio.meditation.mantra.chant.healing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.teltalio.meditation.mantra.chant.healing.utils.AttributionActivity;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * SCREENS and URLS are parallel arrays, so index i pairs a screen with the exact URL it must
     * load; the second URL keeps its trailing space, and the loaded URL must match that character
     * for character.
     */
    private static final Class<?>[] SCREENS = {FeedBackActivity.class, GetStarted.class, PrivacyPolicy.class,
            WhatsNew.class, supportCenter.class};
    private static final String[] URLS = {"https://tally.so/r/exampleForm",
            "https://help-site.example/help-getting-started/ ", "https://chakrameditationapp.com/privacy-policy/",
            "https://chakrameditationapp.com/whats-new/", "https://chakrameditationapp.com/how-to-meditate/"};

    private Activity screen;
    private WebView web;
    private View progress;
    private View title;

    private void open(int i) {
        screen = Robolectric.buildActivity(SCREENS[i].asSubclass(Activity.class)).setup().get();
        // The first two screens use different view ids from the other three, so i < 2 picks one
        // set of ids or the other.
        web = screen.findViewById(i < 2 ? R.id.webView : R.id.webview);
        progress = screen.findViewById(i < 2 ? R.id.progressBar : R.id.progressBar1);
        title = screen.findViewById(i < 2 ? R.id.titleText : R.id.title);
    }

    @Test
    public void eachScreenLoadsItsPageShowsProgressAndCloses() {
        for (int i = 0; i < SCREENS.length; i++) {
            open(i);
            assertEquals(URLS[i], shadowOf(web).getLastLoadedUrl());
            assertTrue(web.getSettings().getJavaScriptEnabled());
            assertTrue(web.getSettings().getDomStorageEnabled());
            assertFalse(web.getSettings().supportZoom());
            WebViewClient client = web.getWebViewClient();
            client.onPageStarted(web, URLS[i], null);
            assertEquals(View.VISIBLE, progress.getVisibility());
            client.onPageFinished(web, URLS[i]);
            assertEquals(View.GONE, progress.getVisibility());
            // Returning true means the client handles the link itself, and the assertion shows
            // that it loads the link in the same WebView.
            assertTrue(client.shouldOverrideUrlLoading(web, "https://chakrameditationapp.com/link/"));
            assertEquals("https://chakrameditationapp.com/link/", shadowOf(web).getLastLoadedUrl());
            screen.findViewById(i < 2 ? R.id.closeButton : R.id.btnBack).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void loadErrorHidesProgressAndShowsTitle() {
        // Every method of this request answers false, which only fits methods that return a
        // boolean; the error handler is also given a null error.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> false);
        for (int i = 0; i < SCREENS.length; i++) {
            open(i);
            // The title is hidden first, so a visible title afterwards shows that onReceivedError
            // set it.
            title.setVisibility(View.GONE);
            web.getWebViewClient().onReceivedError(web, request, null);
            assertEquals(View.GONE, progress.getVisibility());
            assertEquals(View.VISIBLE, title.getVisibility());
        }
    }

    /**
     * LINKS and LINK_URLS are parallel arrays; website and license point to the same page.
     */
    private static final int[] LINKS = {R.id.website, R.id.email, R.id.privacy, R.id.license, R.id.contact};
    private static final String[] LINK_URLS = {"https://www.freepik.com/vectors/chakra",
            "https://www.pond5.com/artist/exampleartistone", "https://www.pond5.com/artist/exampleartisttwo",
            "https://www.freepik.com/vectors/chakra", "https://media.giphy.com/media/l4FGrZHOJJpIoS0Ja/giphy.gif"};

    @Test
    public void eachAttributionLinkOpensItsPageInAViewer() {
        AttributionActivity credits = Robolectric.buildActivity(AttributionActivity.class).setup().get();
        for (int i = 0; i < LINKS.length; i++) {
            credits.findViewById(LINKS[i]).performClick();
            // Each click starts exactly one activity, and reading it here removes it, so the next
            // pass sees only its own intent.
            Intent view = shadowOf(credits).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(LINK_URLS[i], view.getDataString());
        }
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void linkWithNoViewerShowsShortToast() {
        // With activity checking on, starting an activity that nothing resolves throws, which
        // makes the screen fall back to its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AttributionActivity credits = Robolectric.buildActivity(AttributionActivity.class).setup().get();
        credits.findViewById(R.id.website).performClick();
        assertNull(shadowOf(credits).getNextStartedActivity());
        // The expected toast text keeps its leading space, and the toast must use the short
        // duration.
        assertEquals(" unable to find", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }
}
