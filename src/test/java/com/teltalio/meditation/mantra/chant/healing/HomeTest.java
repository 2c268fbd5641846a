/*
 * Checks MainActivity's home screen under Robolectric on a tall screen. It covers the track list
 * and its colours, the play button, the drawer rows, the exit dialog, when the banner loads, the
 * remote switches, the what's-new strip and the notification request. Each test installs the
 * content providers and gives every media source a length first. start() builds a fresh activity
 * and runs its first second of posted work. publish() writes remote settings for the next start to
 * see, and next() takes the next intent the activity started.
 */
package com.teltalio.meditation.mantra.chant.healing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import app.callbacks.NativeAdAdapter;

import com.android.billingclient.api.Purchase;
import com.teltalio.meditation.mantra.chant.healing.utils.AttributionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class HomeTest {
    // Per row, in track order: the icon background and the row background
    static final int[] ICONS = {R.color.chakra_root_icon, R.color.chakra_sacral_icon, R.color.chakra_solar_icon,
            R.color.chakra_heart_icon, R.color.chakra_throat_icon, R.color.chakra_third_eye_icon,
            R.color.chakra_crown_icon, R.color.guided_root_icon};
    static final int[] BACKGROUNDS = {R.color.chakra_root_bg, R.color.chakra_sacral_bg, R.color.chakra_solar_bg,
            R.color.chakra_heart_bg, R.color.chakra_throat_bg, R.color.chakra_third_eye_bg,
            R.color.chakra_crown_bg, R.color.guided_root_bg};

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Writes the JSON to remote_config.json in the app's files directory; tests call it before
     * start so the activity started next sees those values.
     */
    static void publish(String json) throws Exception {
        Files.write(new File(app().getFilesDir(), "remote_config.json").toPath(), json.getBytes());
    }

    /**
     * Idles the main looper for a second after setup so work posted with a delay during setup has
     * run before the assertions.
     */
    static MainActivity start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return a;
    }

    /**
     * Each call takes one intent off the shadow's queue, so each click is checked against the
     * intent it caused.
     */
    static Intent next(MainActivity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Before
    public void setUp() throws Exception {
        // Every data source reports a 1000 ms length and no preparation delay, so media players
        // prepare at once.
        ShadowMediaPlayer.setMediaInfoProvider(d -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Device.installProviders();
    }

    @Test
    public void rowsShowMenuAndOpenTheirTrack() {
        MainActivity a = start();
        String[] menu = app().getResources().getStringArray(R.array.menu);
        // Eight rows, one per track; each row's title, icon, badge colour and background follow
        // the same index, and only the third row carries an ad container.
        assertEquals(8, a.recyclerView.getAdapter().getItemCount());
        for (int i = 0; i < 8; i++) {
            View row = a.recyclerView.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(menu[i], ((TextView) row.findViewById(R.id.itemTitle)).getText().toString());
            assertEquals(a.iconIds[i], shadowOf(((ImageView) row.findViewById(R.id.itemIcon))
                    .getDrawable()).getCreatedFromResId());
            assertEquals(app().getColor(ICONS[i]),
                    ((ColorDrawable) ((ImageView) row.findViewById(R.id.itemBadge)).getDrawable()).getColor());
            assertEquals(app().getColor(BACKGROUNDS[i]),
                    ((ColorDrawable) row.findViewById(R.id.itemLayout).getBackground()).getColor());
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, row.findViewById(R.id.itemAdContainer).getVisibility());
            // A card click opens MusicPlayer with the row's position as viewID.
            row.findViewById(R.id.itemCard).performClick();
            Intent opened = next(a);
            assertEquals(MusicPlayer.class.getName(), opened.getComponent().getClassName());
            assertEquals(i, opened.getIntExtra("viewID", -1));
        }
        // After the clicks, the adapter's own player holds the notification sound and is started.
        MediaPlayer sound = ((NativeAdAdapter) a.recyclerView.getAdapter()).mediaPlayer;
        assertEquals(R.raw.notification, shadowOf(sound).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(sound).getState());
    }

    @Test
    public void playButtonPlaysClickAndOpensRandomTrack() {
        MainActivity a = start();
        Set<Integer> tracks = new HashSet<>();
        // Each click plays the click sound on the activity's player and opens a random track; with
        // 200 uniform picks over 8 tracks, the chance of missing any track is about 2 in 100
        // billion.
        for (int i = 0; i < 200; i++) {
            a.playButton.performClick();
            assertEquals(R.raw.click, shadowOf(a.player).getSourceResId());
            assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(a.player).getState());
            Intent opened = next(a);
            assertEquals(MusicPlayer.class.getName(), opened.getComponent().getClassName());
            tracks.add(opened.getIntExtra("viewID", -1));
        }
        assertEquals(Set.of(0, 1, 2, 3, 4, 5, 6, 7), tracks);
    }

    @Test
    public void drawerRowsOpenScreensAndCloseDrawer() {
        MainActivity a = start();
        assertEquals("Version 1.20.2b", a.VersionView.getText().toString());
        // Rows and screens pair by index: the first seven rows open the listed activity, the share
        // row opens a chooser, and the rate row is tried twice.
        View[] rows = {a.startLayout, a.feedbackLayout, a.healingLayout, a.introLayout, a.VersionView,
                a.settingsLayout, a.chantLayout, a.shareLayout, a.rateLayout, a.rateLayout};
        Class<?>[] screens = {GetStarted.class, PrivacyPolicy.class, supportCenter.class, FeedBackActivity.class,
                WhatsNew.class, WhatsNew.class, AttributionActivity.class};
        for (int i = 0; i < rows.length; i++) {
            a.menuButton.performClick();
            settle(a);
            assertTrue(a.drawerLayout.isDrawerOpen(GravityCompat.START));
            // Only on the first rate click does the shadow application check that a started intent
            // resolves, so the market link finds no app and a toast appears; on the second click
            // the check is off and the market intent is recorded.
            shadowOf(a.getApplication()).checkActivities(i == 8);
            rows[i].performClick();
            settle(a);
            assertFalse(a.drawerLayout.isDrawerOpen(GravityCompat.START));
            Intent opened = next(a);
            if (i < 7) {
                assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            } else if (i == 7) {
                assertEquals(Intent.ACTION_CHOOSER, opened.getAction());
                Intent share = opened.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals("Chakra Meditation", share.getStringExtra(Intent.EXTRA_SUBJECT));
                assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Your daily chakra meditation companion: "));
            } else if (i == 8) {
                assertEquals("Unable to find market app", ShadowToast.getTextOfLatestToast());
            } else {
                assertEquals("market://details?id=" + a.getPackageName(), opened.getDataString());
            }
        }
    }

    // Robolectric draws no frames, so the drawer's slide is stepped as drawing would.
    static void settle(MainActivity a) {
        // Four steps of 300 ms, 1.2 s in all, each followed by computeScroll so the drawer moves
        // as a drawn frame would move it.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            a.drawerLayout.computeScroll();
        }
    }

    @Test
    public void backAsksToLeave() {
        MainActivity a = start();
        // Back shows the exit dialog. Cancel dismisses it and keeps the activity; a second back
        // shows it again, and exit finishes the activity.
        a.getOnBackPressedDispatcher().onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.exitDialogCancelButton).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(a.isFinishing());
        a.getOnBackPressedDispatcher().onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.exitDialogExitButton).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(a.isFinishing());
    }

    @Test
    public void bannerLoadsOnlyOnNetworkWithSwitchOnAndNoPurchase() {
        // With no active default network the banner is never loaded; after that, each transport in
        // turn is the only one on the active network.
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setDefaultNetworkActive(false);
        assertNull(start().mAdView.adUnitId);
        shadowOf(cm).setDefaultNetworkActive(true);
        MainActivity a = null;
        for (int t : new int[] {NetworkCapabilities.TRANSPORT_VPN, NetworkCapabilities.TRANSPORT_CELLULAR,
                NetworkCapabilities.TRANSPORT_ETHERNET, NetworkCapabilities.TRANSPORT_WIFI}) {
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addTransportType(t);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
            // Over a VPN alone no ad unit is set; cellular, ethernet and Wi-Fi each load the
            // banner.
            a = start();
            // Loaded, then hidden by the no-fill report.
            assertEquals(t != NetworkCapabilities.TRANSPORT_VPN, a.mAdView.adUnitId != null);
            assertEquals(View.GONE, a.mAdView.getVisibility());
        }
        // Marking a purchase on the last activity stores the flag, and the next start loads no
        // banner.
        a.billingHelper.handlePurchase(new Purchase(Purchase.PURCHASED, "t", true));
        assertNull(start().mAdView.adUnitId);
    }

    @Test
    public void remoteSwitchesTurnOffBannerAndNativeAd() throws Exception {
        publish("{\"setBannerSwitch\": false, \"setNativeSwitch\": false}");
        MainActivity first = start();
        // The banner switch applies from the next start, the native one at once.
        assertNotNull(first.mAdView.adUnitId);
        for (int i = 0; i < 8; i++) {
            assertEquals(View.GONE, first.recyclerView.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.itemAdContainer).getVisibility());
        }
        // The next start reads the banner switch that the first run's fetch stored, so no ad unit
        // is set.
        assertNull(start().mAdView.adUnitId);
    }

    @Test
    public void whatsNewBannerShownUntilDismissed() throws Exception {
        // The remote flag shows the what's-new strip; tapping the logo hides it, and the next
        // start keeps it hidden, so the dismissal is stored.
        publish("{\"whats_new_enabled\": true}");
        MainActivity a = start();
        assertEquals(View.VISIBLE, a.whatsNewLayout.getVisibility());
        a.logoView.performClick();
        assertEquals(View.GONE, a.whatsNewLayout.getVisibility());
        assertEquals(View.GONE, start().whatsNewLayout.getVisibility());
    }

    @Test
    public void asksForNotificationsUntilGranted() {
        // The first start asks for POST_NOTIFICATIONS; once it is granted, a new start asks for
        // nothing.
        assertEquals("android.permission.POST_NOTIFICATIONS",
                shadowOf(start()).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        assertNull(shadowOf(start()).getLastRequestedPermission());
    }
}
