/*
 * Tests AppBroadcastReceiver under Robolectric, where the int given to its constructor picks how
 * each broadcast is handled for the target object it holds. Most checks build a fresh receiver per
 * broadcast through send and then read fields on the target. Network cases first set the active
 * NetworkInfo, and sometimes the telephony display info, and then read the code the receiver
 * writes. Other cases register real receivers: one shows that a sticky broadcast sent before
 * registration is ignored, and one shows that a connectivity receiver runs its target once and
 * then unregisters.
 */
package com.teltalio.meditation.mantra.chant.healing;

import static android.net.NetworkInfo.DetailedState.CONNECTED;
import static android.net.NetworkInfo.DetailedState.DISCONNECTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;

import app.callbacks.AppBroadcastReceiver;
import app.core.MeasurementTask;
import app.device.ReceiverRegistry;
import app.device.ScreenStateTracker;
import app.measurement.MeasurementFlags;
import app.measurement.MeasurementRuntime;
import com.google.android.gms.internal.ads.*;
import com.google.firebase.messaging.FirebaseMessaging;

@RunWith(RobolectricTestRunner.class)
public class ReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A new receiver is made for each broadcast, so only the target object carries state from one
     * call to the next; a null action gives an Intent with no action.
     */
    private void send(int type, Object target, String action) {
        new AppBroadcastReceiver(type, target).onReceive(app, new Intent(action));
    }

    /**
     * A negative type leaves no active network at all. Otherwise up sets both the CONNECTED state
     * and the connected flag, while available is always true.
     */
    private void network(int type, int subtype, boolean up) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(up ? CONNECTED : DISCONNECTED, type, subtype, true, up));
    }

    /**
     * The field is set to -1 first, so a -1 result means the receiver never wrote a code; type 5
     * is sent with a null action because only the network state matters here.
     */
    private int networkType(int type, int subtype, boolean up) {
        network(type, subtype, up);
        kp observer = new kp();
        observer.networkType = -1;
        send(5, observer, null);
        return observer.networkType;
    }

    @Test
    public void registryScreenAndManagers() {
        ReceiverRegistry registry = new ReceiverRegistry();
        ScreenStateTracker tracker = new ScreenStateTracker();
        I5 other = new I5();
        // The registry keeps each receiver with its filter, so a type 1 broadcast should reach
        // only the receivers whose filter matches the action: USER_PRESENT reaches the tracker and
        // leaves the other count at 0.
        registry.filters.put(new AppBroadcastReceiver(2, tracker), new IntentFilter(Intent.ACTION_USER_PRESENT));
        registry.filters.put(new AppBroadcastReceiver(3, other), new IntentFilter("other"));
        send(1, registry, Intent.ACTION_USER_PRESENT);
        assertTrue(tracker.userPresent);
        assertEquals(0, other.calls);
        // SCREEN_ON keeps userPresent true, and only SCREEN_OFF clears it.
        send(2, tracker, Intent.ACTION_SCREEN_ON);
        assertTrue(tracker.userPresent);
        send(2, tracker, Intent.ACTION_SCREEN_OFF);
        assertFalse(tracker.userPresent);

        send(1, registry, "other");
        assertEquals(1, other.calls);
        r6 state = new r6();
        // Type 4 is expected to leave state.state at 3 even though the action "any" means nothing
        // in particular.
        send(4, state, "any");
        assertEquals(3, state.state);

        // Type 6 sets both flags on SCREEN_OFF and clears both on SCREEN_ON, and counts one report
        // per broadcast, so the total is 2.
        Dy screen = new Dy();
        send(6, screen, Intent.ACTION_SCREEN_OFF);
        assertTrue(screen.b && screen.reportedScreenOff);
        send(6, screen, Intent.ACTION_SCREEN_ON);
        assertFalse(screen.b || screen.reportedScreenOff);
        assertEquals(2, screen.reports);
    }

    @Test
    public void networkTypes() {
        // With no network the code is 1, the same as a Wi-Fi network that is down; each line
        // traces one type and subtype to the code the receiver writes.
        assertEquals(1, networkType(-1, 0, true));
        assertEquals(1, networkType(ConnectivityManager.TYPE_WIFI, 0, false));
        assertEquals(2, networkType(ConnectivityManager.TYPE_WIFI, 0, true));
        assertEquals(7, networkType(ConnectivityManager.TYPE_ETHERNET, 0, true));
        assertEquals(8, networkType(ConnectivityManager.TYPE_BLUETOOTH, 0, true));
        int mobile = ConnectivityManager.TYPE_MOBILE;
        assertEquals(3, networkType(mobile, TelephonyManager.NETWORK_TYPE_EDGE, true));
        assertEquals(4, networkType(mobile, TelephonyManager.NETWORK_TYPE_HSPAP, true));
        assertEquals(2, networkType(mobile, TelephonyManager.NETWORK_TYPE_IWLAN, true));
        assertEquals(9, networkType(mobile, TelephonyManager.NETWORK_TYPE_NR, true));
        assertEquals(6, networkType(mobile, TelephonyManager.NETWORK_TYPE_GSM, true));
        // With an NR NSA override in the display info, a plain LTE subtype is expected to give 9,
        // the same as NR itself.
        ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
        phone.setTelephonyDisplayInfo(ShadowTelephonyManager.createTelephonyDisplayInfo(
                TelephonyManager.NETWORK_TYPE_LTE, TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA));
        assertEquals(9, networkType(mobile, TelephonyManager.NETWORK_TYPE_LTE, true));
        // With gs.a at 30 the same LTE and override give 5, and at 28 an NR subtype gives 0, so
        // the code depends on this static value as well as on the network.
        gs.a = 30;
        assertEquals(5, networkType(mobile, TelephonyManager.NETWORK_TYPE_LTE, true));
        gs.a = 28;
        assertEquals(0, networkType(mobile, TelephonyManager.NETWORK_TYPE_NR, true));
        // gs.a is static and outlives this test, so it is left at Build.VERSION.SDK_INT for the
        // tests that run after it.
        gs.a = Build.VERSION.SDK_INT;
    }

    @Test
    public void stickyMeasurementAndSync() {
        Ly audio = new Ly();
        AppBroadcastReceiver hdmi = new AppBroadcastReceiver(audio, 7);
        Intent plug = new Intent("android.media.action.HDMI_AUDIO_PLUG");
        // The sticky send comes before registration, and audio.capabilities is still null
        // afterwards; only the later ordinary send, once the main looper idles, stores that
        // intent.
        app.sendStickyBroadcast(plug);
        app.registerReceiver(hdmi, new IntentFilter(plug.getAction()), Context.RECEIVER_NOT_EXPORTED);
        assertNull(audio.capabilities);
        app.sendBroadcast(plug);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(plug.getAction(), audio.capabilities.intent.getAction());

        MeasurementRuntime runtime = new MeasurementRuntime();
        // A null intent, a null action and an unknown action each add one warning, in that order;
        // the triggers action adds none while its flag is off and posts nothing.
        new AppBroadcastReceiver(runtime, 8, 0).onReceive(app, null);
        send(8, runtime, null);
        send(8, runtime, "other");
        String triggers = "com.google.android.gms.measurement.TRIGGERS_AVAILABLE";
        send(8, runtime, triggers);
        assertEquals("[App receiver called with null intent, App receiver called with null action,"
                + " App receiver called with unknown action]", runtime.log.warning.messages.toString());
        assertTrue(runtime.scheduler.posted.isEmpty());
        // Once triggerNotification is enabled, the same action posts one task of kind 12 and one
        // verbose line is logged.
        runtime.config.enabled.add(MeasurementFlags.triggerNotification);
        send(8, runtime, triggers);
        assertEquals(12, ((MeasurementTask) runtime.scheduler.posted.get(0)).kind);
        assertEquals(1, runtime.log.verbose.messages.size());

        Sf sync = new Sf(app, new FirebaseMessaging());
        AppBroadcastReceiver connectivity = new AppBroadcastReceiver(9, sync);
        app.registerReceiver(connectivity, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // While Wi-Fi is down the receiver keeps its target.
        network(ConnectivityManager.TYPE_WIFI, 0, false);
        connectivity.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertSame(sync, connectivity.target);
        network(ConnectivityManager.TYPE_WIFI, 0, true);
        // Two deliveries after the network comes up must still give a single run; after the looper
        // idles the target is null and nothing is registered for the action any more.
        connectivity.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        connectivity.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sync.runs);
        assertNull(connectivity.target);
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).isEmpty());
    }
}
