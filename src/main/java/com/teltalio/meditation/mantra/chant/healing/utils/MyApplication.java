/*
 * Sets up the process. onCreate creates a PreferenceStore, starts Mobile Ads initialization with
 * an InitializationListener and registers this object as an observer of the process lifecycle.
 * From then on, onStart and onStop record whether the app is in the foreground in two places: the
 * static isBackground field and the "isbackground" boolean preference. The remaining lifecycle
 * callbacks only pass through to the default implementations.
 */
package com.teltalio.meditation.mantra.chant.healing.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;

import app.support.InitializationListener;
import app.support.PreferenceStore;

public class MyApplication extends MultiDexApplication implements DefaultLifecycleObserver {
    /**
     * This flag is static and false from process start until the first onStop, so code without a
     * reference to this object can read it.
     */
    public static boolean isBackground = false;
    public PreferenceStore prefs;
    @Override
    public final void onCreate() {
        super.onCreate();
        // Observer registration comes last. If creating prefs or initializing ads throws, the
        // catch skips registration, so onStart and onStop never run with prefs unset.
        try{
            prefs=new PreferenceStore(this, 0);
            MobileAds.initialize(this, new InitializationListener());
            // ProcessLifecycleOwner sends ON_START when the first activity starts and ON_STOP
            // shortly after the last one stops. These callbacks therefore track the whole app, not
            // a single screen.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        }catch (Exception e){
            e.getMessage();
        }

    }

    @Override
    public final void onCreate(@NonNull LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onCreate(lifecycleOwner);
    }

    @Override
    public final void onStart(@NonNull LifecycleOwner lifecycleOwner) {
        isBackground = false;

        // apply writes to disk asynchronously, so a reader of the stored file can briefly see the
        // old value after the static field has changed.
        prefs.preferences.edit().putBoolean("isbackground",false).apply();
    }
    @Override
    public final void onDestroy(@NonNull LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onDestroy(lifecycleOwner);
    }
    @Override
    public final void onStop(@NonNull LifecycleOwner lifecycleOwner) {
        isBackground = true;


        prefs.preferences.edit().putBoolean("isbackground",true).apply();
    }
    @Override
    public final void onResume(@NonNull LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onResume(lifecycleOwner);
    }
    @Override
    public final void onPause(@NonNull LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onPause(lifecycleOwner);
    }

}
