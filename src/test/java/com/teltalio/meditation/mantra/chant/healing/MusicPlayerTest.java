/*
 * Drives the MusicPlayer activity and MediaPlayerService together under Robolectric, the way a
 * user would. open() launches the player with a viewID extra. serve() builds and starts the
 * service from the intent the activity queued, and idle() advances the main looper to fire delayed
 * posts. State is shared through static fields on both classes and through the "chakra_prefs"
 * preferences, so setUp resets those statics. at(i) checks that page, title, icon, colour, loaded
 * track, playback and notification all agree on one index.
 */
package com.teltalio.meditation.mantra.chant.healing;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.teltalio.meditation.mantra.chant.healing.utils.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {
    /**
     * Static so that the media info provider lambda reads the current value each time a track is
     * prepared. Lowering it before serve() makes the next track finish quickly.
     */
    static int dur;
    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = app.getSharedPreferences("chakra_prefs", 0);
    ActivityController<MusicPlayer> c;
    ServiceController<MediaPlayerService> s;
    MusicPlayer p;

    @Before
    public void setUp() {
        // 36,000,000 ms is ten hours, so no track ends by itself during a test unless dur is
        // lowered.
        dur = 36000000;
        ShadowMediaPlayer.setMediaInfoProvider(d -> new ShadowMediaPlayer.MediaInfo(dur, 0));
        // These statics outlive a single test, so a player, timer or running flag from an earlier
        // test would leak into the next one.
        MediaPlayerService.mediaPlayer = null;
        MediaPlayerService.sleepTimer = null;
        MediaPlayerService.isRunning = false;
        MyApplication.isBackground = false;
    }

    void offline() {
        // With no active default network the player takes its offline path, as the tests that call
        // this show with the ad layout hidden.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setDefaultNetworkActive(false);
    }

    MusicPlayer open(int id) {
        // setup() runs the activity through create, start and resume. The controller is kept so
        // tests can destroy it or send new intents.
        c = Robolectric.buildActivity(MusicPlayer.class, new Intent(app, MusicPlayer.class).putExtra("viewID", id)).setup();
        return p = c.get();
    }

    void serve() {
        // Takes the service intent the activity most recently started and runs onStartCommand with
        // flags 0 and start id 1.
        s = Robolectric.buildService(MediaPlayerService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void click(int id) {
        p.findViewById(id).performClick();
    }

    MediaPlayer mp() {
        return MediaPlayerService.mediaPlayer;
    }

    String text(int id) {
        return ((TextView) p.findViewById(id)).getText().toString();
    }

    String lastEvent() {
        List<Pair<String, Bundle>> e = FirebaseAnalytics.getInstance(app).events;
        return e.get(e.size() - 1).first;
    }

    int bg(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    Notification note() {
        // 1002 is the id the service posts its media notification under throughout these tests.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1002);
    }

    boolean notePlaying() {
        // Inflates the notification's RemoteViews; a visible pause button is how the notification
        // shows that audio is playing.
        return note().contentView
                .apply(app, null).findViewById(R.id.notification_pause_button).getVisibility() == VISIBLE;
    }

    void at(int i) {
        // Runs pending main-looper posts first, so any track switch has finished before the
        // checks.
        idle(0);
        assertEquals(i, MusicPlayer.currentIndex);
        assertEquals(i, MusicPlayer.screen.getDisplayedChild());
        assertEquals(p.getResources().getStringArray(R.array.songTitles)[i], text(R.id.title));
        assertEquals(MusicPlayer.chakraIcons[i], shadowOf(p.avatar.getDrawable()).getCreatedFromResId());
        assertEquals(p.getColor(p.chakraColors[i]), bg(p.headerLayout));
        assertEquals(MediaPlayerService.trackIds[i], shadowOf(mp()).getSourceResId());
        assertTrue(mp().isPlaying());
        assertEquals(i, shadowOf(note().contentIntent).getSavedIntent().getIntExtra("viewID", -1));
    }

    void swipe(float from, float to) {
        // The y coordinate is fixed and only x changes. In the tests, 300 to 100 moves forward,
        // 100 to 300 moves back, and a 1-pixel move changes nothing.
        p.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 5000, 0));
        p.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to, 5000, 0));
    }

    void timer(int item) {
        // The item index is passed as both position and id. In the tests, 0 turns the timer off, 1
        // gives "02:00" and 8 gives "1:00:00".
        click(R.id.timer);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        idle(0);
    }

    void complete() {
        // dur must shrink before serve() so the newly created player reports a 1000 ms track,
        // which then completes during idle(1000).
        dur = 1000;
        serve();
        idle(1000);
    }

    /**
     * Offline, no ad is shown and the chakra name is logged as soon as the page opens. Stream 3 is
     * the music stream, whose maximum sets the bar's range. An out-of-range id of 8 lands on track
     * 0.
     */
    @Test
    public void openOfflineShowsTrackPlaysAtOnceAndVolumeBarDrivesMusicStream() {
        offline();
        open(3);
        assertEquals(GONE, p.adLayout.getVisibility());
        assertEquals("Anahata", lastEvent());
        serve();
        at(3);
        AudioManager am = app.getSystemService(AudioManager.class);
        assertEquals(am.getStreamMaxVolume(3), p.volumeBar.getMax());
        p.volumeBar.setProgress(5);
        assertEquals(5, am.getStreamVolume(3));
        open(8);
        serve();
        at(0);
    }

    /**
     * Online, the ad layout stays up and the service is not started until the 4000 ms delay
     * passes. With setCardAdBuffer at 1, the counter goes 1 with an interstitial, then back to 0
     * with none. Playback starts either way.
     */
    @Test
    public void openOnlineShowsCardAdByCounterAndBufferThenPlays() {
        open(2);
        assertEquals(VISIBLE, p.adLayout.getVisibility());
        assertNull(shadowOf(app).getNextStartedService());
        idle(4000);
        assertNull(p.interstitialAd);
        assertEquals(GONE, p.adLayout.getVisibility());
        serve();
        at(2);
        prefs.edit().putInt("setCardAdBuffer", 1).commit();
        open(2);
        idle(4000);
        assertNotNull(p.interstitialAd);
        assertEquals(1, prefs.getInt("setAdCounterCard", 0));
        assertNotNull(shadowOf(app).getNextStartedService());
        open(2);
        idle(4000);
        assertNull(p.interstitialAd);
        assertEquals(0, prefs.getInt("setAdCounterCard", 0));
        assertNotNull(shadowOf(app).getNextStartedService());
    }

    /**
     * If the service has gone, pressing play shows the loading toast and starts it again. Pausing
     * also cancels the sleep timer and clears the status text. After another pause, next with a
     * 1000 ms track resumes playback, and the quote shows when that track ends.
     */
    @Test
    public void playButtonStartsServiceHintsPausesAndResumesWithNotification() {
        offline();
        open(0);
        serve();
        idle(2000);
        s.destroy();
        click(R.id.play);
        idle(2000);
        assertEquals("Loading audio, please wait...", ShadowToast.getTextOfLatestToast());
        serve();
        assertTrue(notePlaying());
        timer(1);
        click(R.id.play);
        assertFalse(mp().isPlaying());
        assertFalse(MediaPlayerService.timerActive);
        assertEquals("", text(R.id.status));
        assertFalse(notePlaying());
        click(R.id.play);
        assertTrue(mp().isPlaying());
        assertTrue(notePlaying());
        click(R.id.play);
        dur = 1000;
        click(R.id.next);
        assertTrue(notePlaying());
        idle(1000);
        assertEquals(VISIBLE, MusicPlayer.quoteScreen.getVisibility());
    }

    /**
     * Next and previous wrap between 7 and 0, and so do swipes. The four moves made here leave
     * setAdFB at 4 with an interstitial loaded. The fifth resets the counter to 0 and still plays
     * the next track.
     */
    @Test
    public void nextPreviousAndSwipesWrapAndFifthSkipShowsAdThenPlaysNext() {
        offline();
        open(7);
        serve();
        click(R.id.next);
        at(0);
        click(R.id.previous);
        at(7);
        swipe(300, 100);
        at(0);
        swipe(100, 300);
        at(7);
        swipe(100, 101);
        at(7);
        assertEquals(4, prefs.getInt("setAdFB", 0));
        assertNotNull(p.interstitialAd);
        click(R.id.next);
        at(0);
        assertNull(p.interstitialAd);
        assertEquals(0, prefs.getInt("setAdFB", -1));
    }

    /**
     * Next and previous add to the same counter, so with a buffer of 1 the second move resets it
     * to 0. With the switch off, moves are not counted at all.
     */
    @Test
    public void skipCounterIsSharedByBothDirectionsAndCountsOnlyWhileSwitchOn() {
        offline();
        prefs.edit().putInt("setForwardBackwardAdBuffer", 1).commit();
        open(3);
        serve();
        click(R.id.next);
        at(4);
        click(R.id.previous);
        at(3);
        assertNull(p.interstitialAd);
        assertEquals(0, prefs.getInt("setAdFB", -1));
        prefs.edit().putBoolean("setForwardBackwardSwitch", false).commit();
        click(R.id.next);
        click(R.id.next);
        at(5);
        assertEquals(0, prefs.getInt("setAdFB", -1));
        assertNull(p.interstitialAd);
    }

    /**
     * The timer is refused while paused. The hour option shows "1:00:00", then "59:59" one second
     * later. For two minutes, volume is still 1 at 90 s and 0.5 at 105 s, with 15 s left. At 120 s
     * playback stops, looping is cleared despite repeat, and a quote is shown.
     */
    @Test
    public void sleepTimerOffersWhilePlayingCountsDownFadesAndEndsWithQuote() {
        offline();
        open(0);
        serve();
        click(R.id.play);
        click(R.id.timer);
        assertEquals("Play a sound first!", ShadowToast.getTextOfLatestToast());
        click(R.id.play);
        click(R.id.repeat);
        timer(8);
        assertEquals("1:00:00", text(R.id.status));
        idle(1000);
        assertEquals("59:59", text(R.id.status));
        timer(0);
        assertEquals("Timer off", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.status));
        idle(5000);
        assertEquals("", text(R.id.status));
        timer(1);
        assertEquals("02:00", text(R.id.status));
        idle(90000);
        assertEquals(1f, shadowOf(mp()).getLeftVolume(), 0);
        idle(15000);
        assertEquals(0.5f, shadowOf(mp()).getLeftVolume(), 0);
        idle(15000);
        assertFalse(mp().isPlaying());
        assertFalse(mp().isLooping());
        assertFalse(notePlaying());
        assertEquals(VISIBLE, MusicPlayer.quoteScreen.getVisibility());
        assertTrue(Arrays.asList(MusicPlayer.quoteArray).contains(text(R.id.quoteTextViewd)));
    }

    /**
     * After 10 s of a two-minute timer, destroying the service must leave the remaining time for
     * the next open. The status reads 01:49 or 01:50, depending on how the leftover is rounded.
     */
    @Test
    public void timerRunningWhenServiceIsDestroyedResumesOnNextOpen() {
        offline();
        open(0);
        serve();
        timer(1);
        idle(10000);
        s.destroy();
        open(0);
        idle(0);
        assertTrue(text(R.id.status).matches("01:(49|50)"));
        assertTrue(MediaPlayerService.timerActive);
    }

    /**
     * The repeat setting survives destroying the activity and applies to the next player. A track
     * switch keeps looping off while repeat is off and on after repeat is turned on.
     */
    @Test
    public void repeatTogglesLoopingColoursAndToastAndIsRestored() {
        offline();
        open(0);
        serve();
        click(R.id.repeat);
        assertEquals("Repeat - ON", ShadowToast.getTextOfLatestToast());
        assertTrue(mp().isLooping());
        assertEquals(p.getColor(R.color.toggle_bg_pressed), bg(p.repeat));
        c.destroy();
        open(0);
        assertEquals(p.getColor(R.color.toggle_bg_pressed), bg(p.repeat));
        serve();
        assertTrue(mp().isLooping());
        click(R.id.repeat);
        assertEquals("Repeat - OFF", ShadowToast.getTextOfLatestToast());
        assertFalse(mp().isLooping());
        assertEquals(p.getColor(R.color.toggle_bg_not_pressed), bg(p.repeat));
        timer(1);
        click(R.id.next);
        assertFalse(mp().isLooping());
        click(R.id.repeat);
        assertEquals("Repeat - ON", ShadowToast.getTextOfLatestToast());
        click(R.id.previous);
        assertTrue(mp().isLooping());
    }

    /**
     * The info button opens the dialog for the current chakra, track 3 here, with its title,
     * element text and icon.
     */
    @Test
    public void infoButtonShowsCurrentChakraDialogThatCloses() {
        offline();
        open(3);
        click(R.id.backBtn);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Anahata:\nHeart Chakra", ((TextView) d.findViewById(R.id.chakraInfoTitle)).getText().toString());
        assertTrue(((TextView) d.findViewById(R.id.chakraInfoDescription)).getText().toString().startsWith("Element: Air\n"));
        assertEquals(R.drawable.chakra_green, shadowOf(((ImageView) d.findViewById(R.id.chakraInfoIcon)).getDrawable()).getCreatedFromResId());
        d.findViewById(R.id.chakraInfoClose).performClick();
        assertFalse(d.isShowing());
    }

    /**
     * Cancel saves false for "AskDialoagMeditaton". Exit with the checkbox ticked saves true,
     * stops the service and finishes exactly 800 ms later. After that, back leaves at once without
     * a dialog.
     */
    @Test
    public void leavingConfirmsUntilDontAskAgainIsSaved() {
        offline();
        open(0);
        serve();
        click(R.id.back);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.cancelBtn).performClick();
        assertFalse(d.isShowing());
        assertFalse(prefs.getBoolean("AskDialoagMeditaton", true));
        p.onBackPressed();
        d = ShadowDialog.getLatestDialog();
        ((CheckBox) d.findViewById(R.id.checkbox)).setChecked(true);
        d.findViewById(R.id.exitBtn).performClick();
        assertTrue(prefs.getBoolean("AskDialoagMeditaton", false));
        assertNotNull(shadowOf(app).getNextStoppedService());
        idle(799);
        assertFalse(p.isFinishing());
        idle(1);
        assertTrue(p.isFinishing());
        open(0);
        click(R.id.back);
        assertTrue(p.isFinishing());
    }

    /**
     * When the track completes, the quote screen replaces the main screen. Back hides it and
     * finishes.
     */
    @Test
    public void completedTrackShowsQuoteThatBackClosesAndLeaves() {
        offline();
        open(0);
        complete();
        assertEquals(VISIBLE, MusicPlayer.quoteScreen.getVisibility());
        assertEquals(GONE, MusicPlayer.mainScrn.getVisibility());
        assertTrue(Arrays.asList(MusicPlayer.quoteArray).contains(text(R.id.quoteTextViewd)));
        p.onBackPressed();
        assertEquals(GONE, MusicPlayer.quoteScreen.getVisibility());
        assertTrue(p.isFinishing());
    }

    /**
     * With setReturnAdBuffer at 1, the counter goes 1, 0, 1 over three runs. An interstitial is
     * held on the first and third runs and not on the second. Each run finishes exactly 4000 ms
     * after the quote is tapped.
     */
    @Test
    public void finishingMeditationLogsAndLeavesWithAdByReturnCounterAndBuffer() {
        offline();
        prefs.edit().putInt("setReturnAdBuffer", 1).commit();
        for (int i = 0; i < 3; i++) {
            open(0);
            complete();
            click(R.id.quoteText);
            assertEquals("MeditationCompleted", lastEvent());
            assertEquals(VISIBLE, p.adLayout.getVisibility());
            idle(3999);
            assertFalse(p.isFinishing());
            idle(1);
            assertTrue(p.isFinishing());
            assertEquals(i == 1, p.interstitialAd == null);
            assertEquals(i == 1 ? 0 : 1, prefs.getInt("setAdCounterReturn", -1));
        }
    }

    /**
     * A tap on the notification delivers a new intent to the running activity, which must switch
     * page and title without being recreated.
     */
    @Test
    public void notificationTapOnRunningPlayerMovesPageAndTitle() {
        offline();
        open(1);
        serve();
        Intent tap = shadowOf(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1002).contentIntent).getSavedIntent();
        assertEquals(1, tap.getIntExtra("viewID", -1));
        c.newIntent(tap.putExtra("viewID", 5));
        assertEquals(5, MusicPlayer.screen.getDisplayedChild());
        assertEquals("Ajna – OM", text(R.id.title));
    }
}
