package com.teltalio.meditation.mantra.chant.healing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private Intent launch(Splash splash) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunReachesIntroThenHomeOnceSeen() {
        Splash first = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(DefaultIntro.class.getName(), launch(first).getComponent().getClassName());

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("learn_pages", true).commit();
        Splash again = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(MainActivity.class.getName(), launch(again).getComponent().getClassName());
    }
}
