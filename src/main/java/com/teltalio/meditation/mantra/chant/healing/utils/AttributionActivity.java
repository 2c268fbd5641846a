/*
 * Shows an attribution screen whose text views react to taps. onCreate inflates the layout, looks
 * up five link views and an ad container, and gives each link a click listener constructed with
 * this activity. openUrl starts an ACTION_VIEW intent for a URL string and shows a short toast
 * when no installed app can handle it.
 */
package com.teltalio.meditation.mantra.chant.healing.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.teltalio.meditation.mantra.chant.healing.R;

import app.support.FreepikChakraClickListener;
import app.support.FreepikVectorClickListener;
import app.support.GiphyClickListener;
import app.support.Pond5MusicArtistClickListener;
import app.support.Pond5VoiceArtistClickListener;

public class AttributionActivity extends AppCompatActivity {

    public FrameLayout adContainer;
    public TextView websiteLink;
    public TextView emailLink;
    public TextView contactLink;
    public TextView privacyLink;
    public TextView licenseLink;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attribution);

        // Look up the attribution views
        websiteLink = findViewById(R.id.website);
        emailLink = findViewById(R.id.email);
        licenseLink = findViewById(R.id.license);
        adContainer = findViewById(R.id.ad_container);
        contactLink = findViewById(R.id.contact);
        privacyLink = findViewById(R.id.privacy);
        // Set onClickListeners for each link
        websiteLink.setOnClickListener(new FreepikChakraClickListener(this));
        emailLink.setOnClickListener(new Pond5MusicArtistClickListener(this));
        privacyLink.setOnClickListener(new Pond5VoiceArtistClickListener(this));
        licenseLink.setOnClickListener(new FreepikVectorClickListener(this));
        contactLink.setOnClickListener(new GiphyClickListener(this));
    }

    /**
     * Callers pass a full URL string. On success the viewing app comes to the front; otherwise
     * this screen stays and shows a toast.
     */
    public final void openUrl(String url) {
        try {
            // Uri.parse does not validate its input, so a malformed string only fails here when no
            // activity resolves the intent.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find", Toast.LENGTH_SHORT).show();
        }
    }

}
