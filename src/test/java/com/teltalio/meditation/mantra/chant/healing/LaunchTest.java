/*
 * Follows the app from launch: Splash's delayed hand-off to the intro or to MainActivity, the four
 * intro slides with their Done and Skip buttons, and the application's foreground and background
 * tracking. launch() steps through the splash delay and returns the intent it started. press()
 * clicks a view by its text and runs posted work. assertSeenAndHome() checks the flags and the
 * intent that both ways out of the intro leave behind.
 */
package com.teltalio.meditation.mantra.chant.healing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.teltalio.meditation.mantra.chant.healing.utils.MyApplication;

import app.callbacks.LayoutFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private Intent launch(Splash splash) {
        // Splash runs full screen; nothing has started at 1400 ms, and by 1500 ms it has started
        // the next screen and is finishing, so the delay lies between the two.
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunReachesIntroThenHomeOnceSeen() {
        Splash first = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(DefaultIntro.class.getName(), launch(first).getComponent().getClassName());

        // commit writes the intro flag at once, so the second Splash's task reads it and opens
        // MainActivity.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("learn_pages", true).commit();
        Splash again = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(MainActivity.class.getName(), launch(again).getComponent().getClassName());
    }

    private void press(Activity activity, String button) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view whose text matches, then idles so the work the click posted runs.
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertSeenAndHome(DefaultIntro intro) {
        // Both exits from the intro must set learn_pages, demo_mode and the demo store's
        // demochecker, and open MainActivity with CLEAR_TOP while the intro finishes.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(intro);
        assertTrue(prefs.getBoolean("learn_pages", false));
        assertTrue(prefs.getBoolean("demo_mode", false));
        assertTrue(intro.demoPrefs.preferences.getBoolean("demochecker", false));
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(intro.isFinishing());
    }

    @Test
    public void introShowsFourSlidesInOrderThenDoneOpensHome() {
        DefaultIntro intro = Robolectric.buildActivity(DefaultIntro.class).setup().get();
        // The last analytics event logged when the intro is created is tutorial_begin, with screen
        // class Tutorial.
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(intro).events;
        Pair<String, Bundle> begin = events.get(events.size() - 1);
        assertEquals("tutorial_begin", begin.first);
        assertEquals("Tutorial", begin.second.getString(FirebaseAnalytics.Param.SCREEN_CLASS));
        for (int layout : new int[] {R.layout.demo1, R.layout.demo2, R.layout.demo3, R.layout.demo4}) {
            // The first fragment is the slide on screen; its layout must match the next expected
            // slide and have a view, and nothing is started before Done.
            LayoutFragment slide = (LayoutFragment) intro.getSupportFragmentManager().getFragments().get(0);
            assertEquals(layout, slide.layoutId);
            assertNotNull(slide.getView());
            assertNull(shadowOf(intro).getNextStartedActivity());
            press(intro, layout == R.layout.demo4 ? "Done" : "Next");
        }
        assertSeenAndHome(intro);
    }

    @Test
    public void skipOnFirstSlideReachesSameStateAsDone() {
        DefaultIntro intro = Robolectric.buildActivity(DefaultIntro.class).setup().get();
        // Skip on the first slide leaves the same flags and intent as Done after the last slide.
        press(intro, "Skip");
        assertSeenAndHome(intro);
    }

    @Test
    @Config(instrumentedPackages = "androidx.lifecycle") // own sandbox: ProcessLifecycleOwner is static
    public void appTracksForegroundAndBackground() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        Device.installProviders();
        // Starts from background, so the check after setup shows that starting Splash flipped it
        // to foreground, both in the static field and in the stored isbackground flag.
        MyApplication.isBackground = true;
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
        assertFalse(MyApplication.isBackground);
        assertFalse(app.prefs.preferences.getBoolean("isbackground", true));
        splash.pause().stop();
        // ProcessLifecycleOwner reports the move to background after a short delay, so the looper
        // runs for a second before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(MyApplication.isBackground);
        assertTrue(app.prefs.preferences.getBoolean("isbackground", false));
    }
}
