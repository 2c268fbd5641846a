/*
 * Shows a privacy policy web page inside a screen with a title, a progress bar and a back button.
 * onCreate inflates the layout and stores the views in public fields. It then enables JavaScript
 * and DOM storage, turns off zoom and loads a fixed URL. Finally it installs a
 * LoadingWebViewClient and a PrivacyBackClickListener, each constructed with this activity.
 */
package com.teltalio.meditation.mantra.chant.healing;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.LoadingWebViewClient;
import app.callbacks.PrivacyBackClickListener;

public class PrivacyPolicy extends AppCompatActivity {

    public WebView webView;

    public TextView titleView;

    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before the findViewById calls, because they search the inflated
        // layout and return null before it exists.
        setContentView(R.layout.activity_privacy_policy);

        titleView = findViewById(R.id.title);
        progressBar = findViewById(R.id.progressBar1);
        webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);

        // Load the default URL
        String url = "https://chakrameditationapp.com/privacy-policy/";
        webView.loadUrl(url);
        // The client is attached right after loadUrl on the same main-thread pass, before the
        // load's callbacks are delivered.
        webView.setWebViewClient(new LoadingWebViewClient(this));

        findViewById(R.id.btnBack).setOnClickListener(new PrivacyBackClickListener(this));
    }
}
