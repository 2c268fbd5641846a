/*
 * Shows a full-screen splash layout and, 1.5 seconds later, runs a SplashTask built with this
 * activity and the value 4.
 */
package com.teltalio.meditation.mantra.chant.healing;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.SplashTask;

public class Splash extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Hide the status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Continue after 1.5 seconds
        new Handler(Looper.getMainLooper()).postDelayed(new SplashTask(this, 4), 1500);
    }
}
