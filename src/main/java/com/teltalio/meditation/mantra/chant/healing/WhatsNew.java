/*
 * onCreate inflates R.layout.whats_new and stores the title, progress bar and WebView in public
 * fields. It then turns off zoom, loads a fixed page URL and attaches a LoadingWebViewClient given
 * this activity. The setup matches PrivacyPolicy and supportCenter and differs only in layout, URL
 * and back listener.
 */
package com.teltalio.meditation.mantra.chant.healing;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.LoadingWebViewClient;
import app.callbacks.WhatsNewBackListener;

/**
 * Shows the what's-new page in a WebView with scripts and DOM storage enabled; back is handled by
 * WhatsNewBackListener.
 */
public class WhatsNew extends AppCompatActivity {
    public WebView webView;

    public TextView titleView;

    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whats_new);

        // The views are looked up only after setContentView, since findViewById returns null
        // before the layout is inflated.
        titleView = findViewById(R.id.title);
        progressBar = findViewById(R.id.progressBar1);
        webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        // With zoom support off, pinch and double-tap zoom are ignored, so the page renders at its
        // own scale.
        webSettings.setSupportZoom(false);

        // Load the default URL
        String url = "https://chakrameditationapp.com/whats-new/";
        webView.loadUrl(url);
        // The client receives this activity, which gives it access to the public titleView and
        // progressBar fields.
        webView.setWebViewClient(new LoadingWebViewClient(this));

        findViewById(R.id.btnBack).setOnClickListener(new WhatsNewBackListener(this));
    }
}
