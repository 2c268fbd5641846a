/*
 * A single BroadcastReceiver whose type, fixed at construction, chooses one of several unrelated
 * broadcast handlers in onReceive, most of which cast target to the object they work on. The
 * handlers pause playback when audio becomes noisy, fan a broadcast out to registered receivers
 * whose filters match, track screen and user-present state, and probe the active network to pass a
 * small integer to kp.g. Others handle a measurement trigger notification or call straight into
 * the target. target is the only mutable state, and the default branch clears it after
 * unregistering this receiver, so that instance does nothing on later deliveries.
 */
package app.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import app.core.MeasurementTask;
import app.device.ReceiverRegistry;
import app.device.ScreenStateTracker;
import app.measurement.MeasurementFlags;
import app.measurement.MeasurementLog;
import app.measurement.MeasurementRuntime;
import app.measurement.MeasurementScheduler;

import com.teltalio.meditation.mantra.chant.healing.MediaPlayerService;
import com.google.android.gms.internal.ads.Do;
import com.google.android.gms.internal.ads.Dy;
import com.google.android.gms.internal.ads.I5;
import com.google.android.gms.internal.ads.Ly;
import com.google.android.gms.internal.ads.Sf;
import com.google.android.gms.internal.ads.gs;
import com.google.android.gms.internal.ads.kp;
import com.google.android.gms.internal.ads.r6;
import com.google.android.gms.internal.ads.yM;
import com.google.android.gms.internal.measurement.A4;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class AppBroadcastReceiver
        extends BroadcastReceiver {
    /**
     * Selects the branch in onReceive; any value other than 0 to 8 falls to the default branch,
     * which expects an Sf target.
     */
    public final int type;
    /**
     * Its runtime class must match what the chosen branch casts it to, or onReceive throws
     * ClassCastException; it is not final because the default branch sets it to null.
     */
    public Object target;

    public AppBroadcastReceiver(int type, Object target) {
        super();
        this.type = type;
        this.target = target;
    }

    /**
     * Same fields as the first constructor, with the arguments in the other order.
     */
    public AppBroadcastReceiver(Object target, int type) {
        super();
        this.type = type;
        this.target = target;
    }

    /**
     * The third int is ignored; type and target are set exactly as in the other constructors.
     */
    public AppBroadcastReceiver(Object target, int type, int unused) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // No branch shares state with another, and each ends with its own break or return.
        switch (type) {
            case 0: {
                String action = intent.getAction();

                // Only the becoming-noisy action, which the platform sends when audio output such
                // as headphones is disconnected, pauses playback and refreshes the notification;
                // any other action is ignored.
                if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
                    MediaPlayerService.pausePlayback();
                    MediaPlayerService.updateNotification(context);
                }
                break;
            }
            case 1: {
                ReceiverRegistry manager = (ReceiverRegistry) target;
                // The registry stays locked for the whole dispatch, so filters cannot change while
                // being read, and every matched receiver runs while this lock is still held.
                synchronized (manager) {
                    // Matches are collected first and invoked after the loop, so no receiver's
                    // onReceive runs while the entry set is being iterated.
                    ArrayList list = new ArrayList<>();
                    for (Map.Entry entry : (Set<Map.Entry>) ((Map) manager.filters).entrySet()) {
                        IntentFilter intentFilter = (IntentFilter) entry.getValue();
                        // Only the action is compared; categories, data types and schemes in the
                        // stored filter play no part in the match.
                        if (intentFilter.hasAction(intent.getAction())) {
                            list.add((BroadcastReceiver) entry.getKey());
                        }
                    }
                    int size = list.size();
                    // Each matching receiver gets the same context and intent, in the map's
                    // iteration order.
                    for (int index = 0; index < size; index++) {
                        ((BroadcastReceiver) list.get(index)).onReceive(context, intent);
                    }
                }
                break;
            }
            case 2: {
                // USER_PRESENT sets the flag and SCREEN_OFF clears it; SCREEN_ON leaves it
                // unchanged, so the flag becomes true only once the user is present again after
                // the screen went off.
                if (Objects.equals(intent.getAction(), "android.intent.action.USER_PRESENT")) {
                    ((ScreenStateTracker) target).userPresent = true;
                } else if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                    ((ScreenStateTracker) target).userPresent = false;
                }
                break;
            }

            case 3: {
                I5 manager = (I5) target;
                manager.c();
                break;
            }
            case 4: {
                r6 manager = (r6) target;
                manager.c(3);
                break;
            }
            case 5: {
                // Starts at 3, which GPRS and EDGE keep. Leaving the inner block unresolved gives 0.
                // That happens with no ConnectivityManager, a SecurityException, or NR when gs.a is
                // below Q.
                int detectedType = 3;
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");

                // Two nested labeled blocks: break resolved keeps the value set so far and skips
                // the reset, while breaking out of noNetworkInfo, or running off its end, reaches
                // the assignment of 0.
                resolved:
                {
                    noNetworkInfo:
                    {
                        if (connectivityManager == null) {
                            break noNetworkInfo;
                        }
                        NetworkInfo activeNetworkInfo;
                        try {
                            // getActiveNetworkInfo needs the network-state permission; without it
                            // the SecurityException is caught instead of ending onReceive.
                            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        } catch (SecurityException e) {
                            break noNetworkInfo;
                        }
                        // Not connected gives 1. Types other than the mobile ones map directly: Wi-Fi
                        // to 2, WiMAX to 5, Ethernet to 7, and anything else to 8.
                        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                            detectedType = 1;
                            break resolved;
                        }
                        int networkType = activeNetworkInfo.getType();
                        // TYPE_MOBILE_DUN and TYPE_MOBILE_HIPRI count as mobile, so they reach the
                        // subtype switch just as TYPE_MOBILE does.
                        if (networkType != ConnectivityManager.TYPE_MOBILE
                                && networkType != ConnectivityManager.TYPE_MOBILE_DUN
                                && networkType != ConnectivityManager.TYPE_MOBILE_HIPRI) {
                            if (networkType == ConnectivityManager.TYPE_WIFI) {
                                detectedType = 2;
                            } else if (networkType == ConnectivityManager.TYPE_WIMAX) {
                                detectedType = 5;
                            } else if (networkType == ConnectivityManager.TYPE_ETHERNET) {
                                detectedType = 7;
                            } else {
                                detectedType = 8;
                            }
                            break resolved;
                        }
                        // Mobile connections are told apart by their subtype
                        switch (activeNetworkInfo.getSubtype()) {
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                                break resolved;
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                                detectedType = 4;
                                break resolved;
                            case TelephonyManager.NETWORK_TYPE_LTE:
                                detectedType = 5;
                                break resolved;
                            case TelephonyManager.NETWORK_TYPE_IWLAN:
                                detectedType = 2;
                                break resolved;
                            case TelephonyManager.NETWORK_TYPE_NR:
                                if (gs.a >= Build.VERSION_CODES.Q) {
                                    detectedType = 9;
                                    break resolved;
                                }
                                // This unlabeled break only leaves the switch, so control falls to
                                // the end of noNetworkInfo and the 0 assignment.
                                break;
                            default:
                                detectedType = 6;
                                break resolved;
                        }
                    }
                    detectedType = 0;
                }

                // When gs.a is at least S and the result is 5, a telephony callback is registered
                // and removed at once. On success this method returns without calling kp.g itself.
                // Any RuntimeException falls back to reporting 5.
                if (gs.a >= Build.VERSION_CODES.S && detectedType == 5) {
                    kp manager = (kp) target;
                    fallback:
                    {
                        TelephonyManager telephonyManager;
                        try {
                            telephonyManager = (TelephonyManager) context.getSystemService("phone");
                        } catch (RuntimeException e) {
                            break fallback;
                        }
                        // requireNonNull sits outside both try blocks, so a null TelephonyManager
                        // ends onReceive with NullPointerException rather than reaching kp.g.
                        Objects.requireNonNull(telephonyManager);
                        try {
                            Do callback = new Do(manager);
                            // registerTelephonyCallback exists only from API level 31, and the
                            // callback runs on the main thread's executor.
                            telephonyManager.registerTelephonyCallback(context.getMainExecutor(), callback);
                            telephonyManager.unregisterTelephonyCallback(callback);
                            return;
                        } catch (RuntimeException e) {
                            // Report the detected type directly below
                        }
                    }
                    kp.g(manager, 5);
                } else {
                    kp.g((kp) target, detectedType);
                }
                break;
            }
            case 6: {
                // SCREEN_OFF calls a(true, c) and then sets b; SCREEN_ON does the same with false.
                // Because a runs before b is updated, it still sees the previous b.
                if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
                    Dy manager = (Dy) target;
                    manager.a(true, manager.c);
                    manager.b = true;
                } else if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
                    Dy manager = (Dy) target;
                    manager.a(false, manager.c);
                    manager.b = false;
                }
                break;
            }
            case 7: {
                // isInitialStickyBroadcast is true for the cached sticky intent delivered at
                // registration, so only later broadcasts reach the target.
                if (!isInitialStickyBroadcast()) {
                    Ly manager = (Ly) target;
                    manager.c(yM.c(context, intent, manager.j, manager.i));
                }
                break;
            }
            case 8: {
                // A null intent, a null action and any action other than TRIGGERS_AVAILABLE each
                // log one warning and stop; only the trigger action can schedule work.
                if (intent == null) {
                    MeasurementLog logger = ((MeasurementRuntime) target).log;
                    MeasurementRuntime.checkReady(logger);
                    logger.warning.log("App receiver called with null intent");
                    break;
                }

                String action = intent.getAction();

                if (action == null) {
                    MeasurementLog logger = ((MeasurementRuntime) target).log;
                    MeasurementRuntime.checkReady(logger);
                    logger.warning.log("App receiver called with null action");
                    break;
                }
                if (!action.equals("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")) {
                    MeasurementLog logger = ((MeasurementRuntime) target).log;
                    MeasurementRuntime.checkReady(logger);
                    logger.warning.log("App receiver called with unknown action");
                    break;
                }

                MeasurementRuntime wrapper = (MeasurementRuntime) target;
                A4.a();
                // Work is scheduled only when the triggerNotification flag is enabled; otherwise
                // the broadcast is accepted without a log line.
                if (wrapper.config.isEnabled(null, MeasurementFlags.triggerNotification)) {
                    MeasurementLog logger = wrapper.log;
                    MeasurementRuntime.checkReady(logger);
                    logger.verbose.log("App receiver notified triggers are available");
                    MeasurementScheduler executor = wrapper.scheduler;
                    MeasurementRuntime.checkReady(executor);
                    // The follow-up work is posted to the measurement scheduler with the runtime
                    // and 12, so it runs there rather than inside onReceive.
                    executor.post(new MeasurementTask(wrapper, 12));
                }
                break;
            }
            default: {
                Sf rtdm = (Sf) target;
                // A null target, as after an earlier successful pass, makes later deliveries do
                // nothing; b() must also return true before anything happens.
                if (rtdm != null && rtdm.b()) {
                    // getClass here serves only as a null check: a null E throws
                    // NullPointerException before any later step.
                    rtdm.E.getClass();
                    FirebaseMessaging.b(rtdm, 0L);
                    // The receiver is unregistered from the context a() returns and then drops its
                    // target, so this path runs at most once per registration.
                    rtdm.a().unregisterReceiver(this);
                    this.target = null;
                }
            }
        }
    }
}
