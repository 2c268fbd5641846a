// Stand-in for Firebase Messaging: the sync task that waits for a network connection. a() is its
// context, b() whether the device is connected; run() counts the syncs (nothing is sent).
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.firebase.messaging.FirebaseMessaging;

public final class Sf implements Runnable {
    public final Context context;
    public final FirebaseMessaging E;
    public int runs;

    public Sf(Context context, FirebaseMessaging E) {
        this.context = context;
        this.E = E;
    }

    public Context a() {
        return context;
    }

    public boolean b() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    @Override
    public synchronized void run() {
        runs++;
    }
}
