/*
 * Runs a four-page fullscreen intro on the AppIntro2 base and logs a "tutorial_begin" analytics
 * event when it opens. Done and Skip both end the intro the same way. Each stores completion flags
 * in the default shared preferences and in a PreferenceStore, then opens MainActivity and
 * finishes. onCreate must run before either button handler, because it creates the demoPrefs store
 * that both handlers write to.
 */
package com.teltalio.meditation.mantra.chant.healing;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.github.appintro.AppIntro2;
import com.github.appintro.AppIntroPageTransformerType;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.callbacks.LayoutFragment;

import app.support.PreferenceStore;

public class DefaultIntro extends AppIntro2 {

    public PreferenceStore demoPrefs;
    public FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before any content is added, and super.onCreate
        // sets up the intro's content, so these two window calls come before it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Tutorial");
            mFirebaseAnalytics.logEvent("tutorial_begin", bundle);



        // Created here and dereferenced by onDonePressed and onSkipPressed, so those handlers
        // depend on onCreate having run first.
        demoPrefs = new PreferenceStore(getApplicationContext(), 0);

       // Slides appear in the order added, demo1 through demo4.
       addSlide(LayoutFragment.newInstance(R.layout.demo1));
        addSlide(LayoutFragment.newInstance(R.layout.demo2));
        addSlide(LayoutFragment.newInstance(R.layout.demo3));
        addSlide(LayoutFragment.newInstance(R.layout.demo4));


        setTransformer(AppIntroPageTransformerType.Fade.INSTANCE);


    }

    @Override
    public final void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);

        // learn_pages is committed synchronously before the other writes. The same editor is
        // reused below for demo_mode, and its second commit writes that key too.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
         SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("learn_pages", true);
        editor.commit();

        // demochecker goes to a separate store through apply, which writes asynchronously, unlike
        // the commit calls around it.
        demoPrefs.preferences.edit().putBoolean("demochecker", true).apply();
        editor.putBoolean("demo_mode", true);
        editor.commit();

        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        // CLEAR_TOP makes an existing MainActivity in the task come forward, with any activities
        // above it removed, instead of stacking a second copy.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();

    }

    @Override
    public final void onSkipPressed(Fragment currentFragment) {
        // Skipping repeats every step of onDonePressed, so skipping marks the intro as completed
        // exactly as finishing it does.
        super.onSkipPressed(currentFragment);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("learn_pages", true);
        editor.commit();


        demoPrefs.preferences.edit().putBoolean("demochecker", true).apply();
        editor.putBoolean("demo_mode", true);
        editor.commit();


        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();



    }


}
