/*
 * Checks how remote-config values reach the "chakra_prefs" preferences and MainActivity's
 * whats-new layout, using HomeTest's publish and start helpers. Each test starts from installed
 * device providers and then publishes JSON, launches, and reads back the stored values. The cases
 * cover published values, built-in defaults, refetching only after a minimum interval, a failed
 * fetch, and the rules for parsing the XML defaults.
 */
package com.teltalio.meditation.mantra.chant.healing;

import static com.teltalio.meditation.mantra.chant.healing.HomeTest.publish;
import static com.teltalio.meditation.mantra.chant.healing.HomeTest.start;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.util.Xml;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import components.ComponentRegistry;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    static SharedPreferences prefs() {
        return HomeTest.app().getSharedPreferences("chakra_prefs", 0);
    }

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one starts with the providers in place.
        Device.installProviders();
    }

    @Test
    public void publishedValuesReachTheSwitches() throws Exception {
        publish("{\"setForwardBackwardAdBuffer\": 2, \"whats_new_enabled\": true}");
        start();
        assertEquals(2, prefs().getInt("setForwardBackwardAdBuffer", -1));
        // A second start() supplies the activity that is checked, so the layout is read from a
        // launch made after the first one stored the values.
        assertEquals(View.VISIBLE, start().whatsNewLayout.getVisibility());
    }

    @Test
    public void defaultsStandWithNothingPublished() {
        MainActivity a = start();
        Map<String, ?> all = prefs().getAll();
        // The values come from getAll() and are compared as boxed objects, so they must be stored
        // as Boolean and Integer values for the assertions to match.
        for (String key : new String[] {"setBannerSwitch", "setPlayerBannerSwitch", "setNativeSwitch",
                "CardClickSwitch", "setForwardBackwardSwitch", "setReturnSwitch"}) {
            assertEquals(key, true, all.get(key));
        }
        assertEquals(0, all.get("setCardAdBuffer"));
        assertEquals(4, all.get("setForwardBackwardAdBuffer"));
        assertEquals(0, all.get("setReturnAdBuffer"));
        assertEquals(View.GONE, a.whatsNewLayout.getVisibility());
    }

    // The stand-in's fetch reads the clock through System.currentTimeMillis; instrumenting it puts
    // that on Robolectric's clock.
    @Test
    @Config(instrumentedPackages = "configstore")
    public void backendIsReadAgainOnlyAfterTheMinimumInterval() throws Exception {
        publish("{\"setReturnAdBuffer\": 2}");
        start();
        publish("{\"setReturnAdBuffer\": 3}");
        // 55 seconds after the first fetch the second launch still sees 2, so the backend was not
        // read again; 5 seconds later, 60 in all, the next launch sees 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(55));
        start();
        assertEquals(2, prefs().getInt("setReturnAdBuffer", -1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        start();
        assertEquals(3, prefs().getInt("setReturnAdBuffer", -1));
    }

    @Test
    public void failedFetchLeavesPreferences() throws Exception {
        // A value written before the launch stays 9 after a malformed publish. Because
        // setBannerSwitch is missing, no defaults were written either.
        prefs().edit().putInt("setForwardBackwardAdBuffer", 9).commit();
        publish("{not json");
        start();
        assertEquals(9, prefs().getInt("setForwardBackwardAdBuffer", -1));
        assertFalse(prefs().contains("setBannerSwitch"));
    }

    // The defaults parser of MainActivity.init, fed through the registry's Context.
    @Test
    public void defaultsParseDropsIncompleteEntriesAndKeepsTheLastRepeat() throws Exception {
        XmlPullParser pull = Xml.newPullParser();
        // The first two entries lack a value or a key and are dropped. The third still gives
        // setCardAdBuffer 6 even though its value comes first and it holds stray text. The
        // repeated setReturnAdBuffer keeps its last value, 7.
        pull.setInput(new StringReader("<defaultsMap><entry><key>whats_new_enabled</key></entry>"
                + "<entry><value>true</value></entry><entry><value>6</value><key>setCardAdBuffer</key>8</entry>"
                + "<entry><key>setReturnAdBuffer</key><value>5</value></entry>"
                + "<entry><key>setReturnAdBuffer</key><value>7</value></entry></defaultsMap>"));
        // Every call is forwarded to the pull parser by Method.invoke, so only methods declared on
        // XmlPullParser can be used; one declared only by XmlResourceParser or AttributeSet would
        // fail because pull does not implement it.
        XmlResourceParser parser = (XmlResourceParser) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {XmlResourceParser.class}, (proxy, method, args) -> method.invoke(pull, args));
        Resources app = HomeTest.app().getResources();
        Resources resources = new Resources(app.getAssets(), app.getDisplayMetrics(), app.getConfiguration()) {
            @Override
            public XmlResourceParser getXml(int id) {
                return parser;
            }
        };
        ComponentRegistry.initialize(new ContextWrapper(HomeTest.app()) {
            @Override
            public Resources getResources() {
                return resources;
            }
        });
        // whats_new_enabled was dropped with its incomplete entry, so the layout stays hidden.
        assertEquals(View.GONE, start().whatsNewLayout.getVisibility());
        assertEquals(6, prefs().getInt("setCardAdBuffer", -1));
        assertEquals(7, prefs().getInt("setReturnAdBuffer", -1));
        // The fallback is true, so this passes only if setBannerSwitch is stored as false.
        assertFalse(prefs().getBoolean("setBannerSwitch", true));
    }
}
