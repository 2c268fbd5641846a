/*
 * Shows the getting-started help page in a WebView, set up the same way as the feedback screen but
 * from its own layout. Page-load events go to a LoadingWebViewClient, and the close button uses a
 * GetStartedBackListener. Both are given this activity.
 */
package com.teltalio.meditation.mantra.chant.healing;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.LoadingWebViewClient;
import app.callbacks.GetStartedBackListener;

public class GetStarted extends AppCompatActivity {

    public WebView webView;
    public ProgressBar progressBar;
    public TextView titleText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // The layout is looked up for the ids titleText, progressBar, webView and closeButton, so
         // it must define all four.
         setContentView(R.layout.webview_layout_get_started);

        titleText = findViewById(R.id.titleText);
        progressBar = findViewById(R.id.progressBar);

        // Initialize WebView and load the required URL
        webView = findViewById(R.id.webView);
        // JavaScript and DOM storage are on and zoom is off, and all three are set before the URL
        // is loaded.
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);

        // Load the provided URL
        webView.loadUrl("https://help-site.example/help-getting-started/ ");

        // Set up a WebViewClient for handling page loading events
        webView.setWebViewClient(new LoadingWebViewClient(this));

        // Close button
        findViewById(R.id.closeButton).setOnClickListener(new GetStartedBackListener(this));
     }
}
