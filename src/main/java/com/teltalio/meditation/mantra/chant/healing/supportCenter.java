/*
 * Shows a meditation help page in a WebView on the support_center screen. onCreate inflates the
 * layout and stores the title, progress bar and WebView in public fields. It then enables
 * JavaScript and DOM storage, disables zoom and loads a fixed URL. Page loading is watched by a
 * LoadingWebViewClient that is given this activity.
 */
package com.teltalio.meditation.mantra.chant.healing;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.LoadingWebViewClient;
import app.callbacks.SupportCenterBackListener;

public class supportCenter extends AppCompatActivity {
    public WebView webView;

    public TextView titleView;

    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support_center);

        // These lookups depend on setContentView having run first, otherwise each field would be
        // null and getSettings would throw.
        titleView = findViewById(R.id.title);
        progressBar = findViewById(R.id.progressBar1);
        webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);

        // Load the default URL
        String url = "https://chakrameditationapp.com/how-to-meditate/";
        // Only one fixed address is ever loaded; changing the page means changing this string.
        webView.loadUrl(url);
        webView.setWebViewClient(new LoadingWebViewClient(this));

        // Back is handled by SupportCenterBackListener, which receives this activity.
        findViewById(R.id.btnBack).setOnClickListener(new SupportCenterBackListener(this));
    }
}
