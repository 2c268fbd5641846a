/*
 * Tests MediaPlayerService on its own: focus handling, notification buttons, cleanup and the push
 * message service. start() only creates the activity and idles 4 s so it queues the service
 * intent. It then builds the service and calls onStartCommand by hand to keep the return code and
 * foreground notification. Notification buttons are exercised through tap(), which captures the
 * PendingIntent behind a button and hands its intent straight to MyBroadcastReceiver. The @After
 * hook destroys any service still alive so its static player does not leak into the next test.
 */
package com.teltalio.meditation.mantra.chant.healing;

import static android.media.AudioManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teltalio.meditation.mantra.chant.healing.utils.MyApplication;
import com.teltalio.meditation.mantra.chant.healing.utils.MyBroadcastReceiver;
import com.teltalio.meditation.mantra.chant.healing.utils.MyFirebaseMessagingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

import app.callbacks.TimerDialogClickListener;

@RunWith(RobolectricTestRunner.class)
public class PlaybackServiceTest {
    Application app = RuntimeEnvironment.getApplication();
    NotificationManager nm = app.getSystemService(NotificationManager.class);
    AudioManager am = app.getSystemService(AudioManager.class);
    ActivityController<MusicPlayer> ac;
    ServiceController<MediaPlayerService> sc;
    MediaPlayerService svc;
    MusicPlayer player;
    /**
     * The player that exists before the service starts; the focus test expects the service to
     * release it.
     */
    MediaPlayer heldBeforeService;
    int rc;
    /**
     * The foreground notification from start(); tap() clicks its views even after the posted one
     * has been cancelled.
     */
    Notification fg;

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The resource URI form the service is expected to load for track i. Equality with
     * getDataSource() depends on it matching exactly.
     */
    DataSource track(int i) {
        return DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/" + MediaPlayerService.trackIds[i]));
    }

    void start(int index) {
        MyApplication.isBackground = false;
        // Gives all eight tracks a known 1000 ms duration, so any track the service switches to
        // can be prepared.
        for (int i = 0; i < 8; i++) ShadowMediaPlayer.addMediaInfo(track(i), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Only create() runs; the 4000 ms idle then fires the activity's delayed service start.
        ac = Robolectric.buildActivity(MusicPlayer.class, new Intent(app, MusicPlayer.class).putExtra("viewID", index)).create();
        player = ac.get();
        idle(4000);
        heldBeforeService = MediaPlayerService.mediaPlayer;
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MediaPlayerService.class.getName(), started.getComponent().getClassName());
        sc = Robolectric.buildService(MediaPlayerService.class, started).create();
        svc = sc.get();
        rc = svc.onStartCommand(sc.getIntent(), 0, 1);
        fg = shadowOf(svc).getLastForegroundNotification();
    }

    @After
    public void stop() {
        // A non-null instance means the service is still alive. Destroying it releases the static
        // player and unregisters its receivers.
        if (MediaPlayerService.instance != null) sc.destroy();
    }

    void timer() {
        // Item 1 is the two-minute timer. One simulated tick with 119,000 ms left gives the status
        // text and the saved time-left a known value.
        new TimerDialogClickListener(player).onClick(null, 1);
        shadowOf(MediaPlayerService.sleepTimer).invokeTick(119000);
    }

    ShadowMediaPlayer mp() {
        return shadowOf(MediaPlayerService.mediaPlayer);
    }

    View view(Notification n) {
        return n.contentView.apply(app, new FrameLayout(app));
    }

    Notification posted() {
        return shadowOf(nm).getNotification(1002);
    }

    String text(int id) {
        return ((TextView) view(posted()).findViewById(id)).getText().toString();
    }

    boolean pauseShown() {
        View v = view(posted());
        // Exactly one of play and pause must be visible; the check fails if both or neither are.
        assertNotEquals(v.findViewById(R.id.notification_play_button).getVisibility(), v.findViewById(R.id.notification_pause_button).getVisibility());
        return v.findViewById(R.id.notification_pause_button).getVisibility() == View.VISIBLE;
    }

    void tap(int id) {
        PendingIntent[] hit = new PendingIntent[1];
        // The interaction handler records the button's PendingIntent and returns true, so the
        // click is consumed instead of sent. The saved intent is then checked to target
        // MyBroadcastReceiver and delivered to it directly.
        fg.contentView.apply(app, new FrameLayout(app), (v, pi, r) -> (hit[0] = pi) != null).findViewById(id).performClick();
        Intent i = shadowOf(hit[0]).getSavedIntent();
        assertEquals(MyBroadcastReceiver.class.getName(), i.getComponent().getClassName());
        new MyBroadcastReceiver().onReceive(app, i);
    }

    void assertTrack(int i) {
        // Checks that index, page, title, notification text, notification target, the saved
        // "CurrentSong" and the loaded track all agree on i, and that it plays.
        assertEquals(i, MusicPlayer.currentIndex);
        assertEquals(i, MusicPlayer.screen.getDisplayedChild());
        assertEquals(MusicPlayer.songTitles[i], MusicPlayer.titleText.getText().toString());
        assertEquals(MusicPlayer.songTitles[i], text(R.id.notification_message));
        assertEquals(i, shadowOf(posted().contentIntent).getSavedIntent().getIntExtra("viewID", -1));
        assertEquals(MusicPlayer.songTitles[i], MusicPlayer.prefs.preferences.getString("CurrentSong", null));
        assertEquals(track(i), mp().getDataSource());
        assertTrue(MediaPlayerService.mediaPlayer.isPlaying());
    }

    /**
     * The service returns START_NOT_STICKY and posts id 1002 as a media-playback foreground
     * service on a low-importance channel. It requests full focus with itself as listener, and the
     * player made before it started ends up released.
     */
    @Test
    public void startGoesForegroundAndPlaysCurrentTrackOnFocus() {
        start(3);
        assertEquals(Service.START_NOT_STICKY, rc);
        assertEquals(NotificationManager.IMPORTANCE_LOW, nm.getNotificationChannel("chakra_media_channel").getImportance());
        assertEquals(1002, shadowOf(svc).getLastForegroundNotificationId());
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK, svc.getForegroundServiceType());
        assertEquals(app.getString(R.string.app_name), text(R.id.notification_title));
        assertEquals(MusicPlayer.songTitles[3], text(R.id.notification_message));
        assertTrue(pauseShown());
        Intent open = shadowOf(posted().contentIntent).getSavedIntent();
        assertEquals(MusicPlayer.class.getName(), open.getComponent().getClassName());
        assertEquals(3, open.getIntExtra("viewID", -1));
        assertSame(svc, shadowOf(am).getLastAudioFocusRequest().listener);
        assertEquals(AUDIOFOCUS_GAIN, shadowOf(am).getLastAudioFocusRequest().audioFocusRequest.getFocusGain());
        assertEquals(track(3), mp().getDataSource());
        assertTrue(MediaPlayerService.mediaPlayer.isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(heldBeforeService).getState());

        // A second start command releases the current player and starts a new one, so only one
        // plays.
        MediaPlayer first = MediaPlayerService.mediaPlayer;
        svc.onStartCommand(sc.getIntent(), 0, 2);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(MediaPlayerService.mediaPlayer.isPlaying());
    }

    /**
     * With focus refused, nothing plays and the foreground notification is not reposted.
     */
    @Test
    public void deniedFocusPlaysNothing() {
        shadowOf(am).setNextFocusRequestResponse(AUDIOFOCUS_REQUEST_FAILED);
        start(0);
        assertFalse(MediaPlayerService.mediaPlayer.isPlaying());
        assertSame(fg, posted());
    }

    /**
     * Ducking lowers volume to 0.2 and keeps playing. A transient loss pauses, and regaining focus
     * restores volume 1 and resumes. A full loss pauses and puts the play icon back on the
     * activity's button.
     */
    @Test
    public void focusChangesPauseDuckAndResume() {
        start(0);
        OnAudioFocusChangeListener focus = shadowOf(am).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertEquals(0.2f, mp().getLeftVolume(), 0);
        assertTrue(MediaPlayerService.mediaPlayer.isPlaying());
        focus.onAudioFocusChange(AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(MediaPlayerService.mediaPlayer.isPlaying());
        assertFalse(pauseShown());
        focus.onAudioFocusChange(AUDIOFOCUS_GAIN);
        assertEquals(1f, mp().getLeftVolume(), 0);
        assertTrue(MediaPlayerService.mediaPlayer.isPlaying());
        assertTrue(pauseShown());
        focus.onAudioFocusChange(AUDIOFOCUS_LOSS);
        assertFalse(MediaPlayerService.mediaPlayer.isPlaying());
        assertFalse(pauseShown());
        assertEquals(R.drawable.ic_play_circle_outline, shadowOf(MusicPlayer.play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void unpluggedHeadphonesPause() {
        // The noisy broadcast is delivered on the main looper, so idle(0) is needed before
        // checking the pause.
        start(0);
        app.sendBroadcast(new Intent(ACTION_AUDIO_BECOMING_NOISY));
        idle(0);
        assertFalse(MediaPlayerService.mediaPlayer.isPlaying());
        assertFalse(pauseShown());
    }

    /**
     * From track 7, add wraps to 0 and minus wraps back to 7, with activity, notification,
     * preferences and player all following.
     */
    @Test
    public void addAndMinusWrapAndKeepPlayerInStep() {
        start(7);
        tap(R.id.notification_add_button);
        assertTrack(0);
        tap(R.id.notification_minus_button);
        assertTrack(7);
    }

    /**
     * The IOException leaves no player loaded, and the activity is destroyed. Add must still
     * advance the index to 1 and start that track.
     */
    @Test
    public void addWorksWithoutPlayerScreenOrLoadedTrack() {
        ShadowMediaPlayer.addException(track(0), new IOException());
        start(0);
        assertNull(MediaPlayerService.mediaPlayer);
        ac.destroy();
        tap(R.id.notification_add_button);
        assertEquals(1, MusicPlayer.currentIndex);
        assertEquals(track(1), mp().getDataSource());
        assertTrue(MediaPlayerService.mediaPlayer.isPlaying());
        assertEquals(MusicPlayer.songTitles[1], text(R.id.notification_message));
    }

    /**
     * Pausing from the notification also cancels the sleep timer and clears its status text. Close
     * stops playback and the service stops itself.
     */
    @Test
    public void playPauseTogglesAndCloseStops() {
        start(0);
        timer();
        assertNotEquals("", MusicPlayer.playStatusText.getText().toString());
        tap(R.id.notification_pause_button);
        assertFalse(MediaPlayerService.mediaPlayer.isPlaying());
        assertFalse(pauseShown());
        assertNull(MediaPlayerService.sleepTimer);
        assertEquals("", MusicPlayer.playStatusText.getText().toString());
        tap(R.id.notification_play_button);
        assertTrue(MediaPlayerService.mediaPlayer.isPlaying());
        assertTrue(pauseShown());
        tap(R.id.notification_close_button);
        assertFalse(MediaPlayerService.mediaPlayer.isPlaying());
        assertTrue(shadowOf(svc).isStoppedBySelf());
    }

    /**
     * Removing the task cancels the timer and the notification and stops the service.
     */
    @Test
    public void taskRemovedStopsAndDestroyCleansUp() {
        start(0);
        timer();
        svc.onTaskRemoved(new Intent());
        assertNull(MediaPlayerService.sleepTimer);
        assertNull(posted());
        assertTrue(shadowOf(svc).isStoppedBySelf());

        // Destroying the service abandons the same focus request, unregisters both receivers,
        // releases and clears the player, and saves the 119,000 ms left.
        timer();
        ShadowAudioManager.AudioFocusRequest focus = shadowOf(am).getLastAudioFocusRequest();
        MediaPlayer released = MediaPlayerService.mediaPlayer;
        sc.destroy();
        assertSame(focus.audioFocusRequest, shadowOf(am).getLastAbandonedAudioFocusRequest());
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(ACTION_AUDIO_BECOMING_NOISY)));
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("ACTION_SWITCH_FILTER")));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(released).getState());
        assertNull(MediaPlayerService.mediaPlayer);
        assertEquals(119000, MusicPlayer.prefs.preferences.getLong("timerTimeLeft", 0));
        // After destruction, a late focus gain and further taps must be ignored; the index staying
        // 0 shows add did nothing.
        focus.listener.onAudioFocusChange(AUDIOFOCUS_GAIN);
        for (int id : new int[] {R.id.notification_play_button, R.id.notification_add_button, R.id.notification_close_button})
            tap(id);
        assertEquals(0, MusicPlayer.currentIndex);
    }

    /** Counts every post, which a phone alerts for even when it replaces one under the same id. */
    @Implements(NotificationManager.class)
    public static class Posts extends ShadowNotificationManager {
        static int count;

        @Implementation
        protected void notify(String tag, int id, Notification notification) {
            count++;
            super.notify(tag, id, notification);
        }
    }

    /**
     * A message with a body is posted under id 0 on the default channel, with a Splash intent
     * carrying the body as "dailyMessage".
     */
    @Test
    @Config(shadows = Posts.class)
    public void pushMessageWithBodyOpensSplash() {
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent().putExtra("gcm.notification.body", "Breathe in").putExtra("k", "v")).create().startCommand(0, 1);
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals(app.getString(R.string.default_notification_channel_id), n.getChannelId());
        assertNotNull(nm.getNotificationChannel(n.getChannelId()));
        assertEquals("Breathe in", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Splash.class.getName(), open.getComponent().getClassName());
        assertEquals("Breathe in", open.getStringExtra("dailyMessage"));
        // One message must cause one notify call.
        assertEquals(1, Posts.count);
        // The second message reuses id 0, and its intent must carry the new body, not the old one.
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent().putExtra("gcm.notification.body", "Breathe out")).create().startCommand(0, 1);
        assertEquals("Breathe out", shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent().getStringExtra("dailyMessage"));

        nm.cancelAll();
        // A message without a body posts nothing.
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent().putExtra("k", "v")).create().startCommand(0, 1);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }
}
