/*
 * Shows a hosted feedback form in a WebView with JavaScript and DOM storage on and zoom off.
 * Page-load events go to a LoadingWebViewClient built with this activity, and the close button's
 * FeedBackBackListener also receives the activity. The public titleText and progressBar fields are
 * assigned before that client is attached.
 */
package com.teltalio.meditation.mantra.chant.healing;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.FeedBackBackListener;
import app.callbacks.LoadingWebViewClient;

public class FeedBackActivity extends AppCompatActivity {

    /**
     * Public, so collaborators holding this activity can reach these views. All three are assigned
     * in onCreate from webview_layout.
     */
    public WebView webView;
    public TextView titleText;
    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);

        titleText = findViewById(R.id.titleText);
        progressBar = findViewById(R.id.progressBar);

        // Initialize and configure the WebView
        webView = findViewById(R.id.webView);
        // These settings are applied before loadUrl, so the first page load already runs with
        // them.
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);

        // Load the feedback form in the WebView
        webView.loadUrl("https://tally.so/r/exampleForm");

        // Custom WebViewClient for page load events
        webView.setWebViewClient(new LoadingWebViewClient(this));

        // Close button
        findViewById(R.id.closeButton).setOnClickListener(new FeedBackBackListener(this));
    }
}
