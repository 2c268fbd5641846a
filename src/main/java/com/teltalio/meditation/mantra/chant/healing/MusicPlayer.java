package com.teltalio.meditation.mantra.chant.healing;

import client.RequestBuilder;
import client.RequestData;
import ads.BannerSize;

import interstitial.FullScreenAd;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.teltalio.meditation.mantra.chant.healing.utils.MyApplication;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.hdodenhof.circleimageview.CircleImageView;

import app.callbacks.VisibilityHideListener;
import app.callbacks.DialogButtonListener;
import app.callbacks.BackPressedCallback;
import app.callbacks.SleepTimer;
import app.callbacks.MusicPlayerTask;
import app.callbacks.MediaPlayerInitTask;
import app.callbacks.MusicPlayerClickListener;
import app.callbacks.TimerDialogClickListener;
import app.callbacks.ExitConfirmClickListener;
import app.callbacks.MusicPlayerCallback;
import app.callbacks.VolumeSeekListener;
import app.callbacks.PageIndicatorLayoutListener;

import app.support.PreferenceStore;

import java.util.Random;

/**
 * Player screen for the eight chakra tracks. Playback state lives in static fields of
 * MediaPlayerService, so this activity and its callbacks all act on the same player.
 */
@SuppressLint("WrongConstant")
public class MusicPlayer extends AppCompatActivity implements View.OnClickListener,
        MediaPlayer.OnCompletionListener {

    /**
     * Shared index into songTitles, chakraIcons, chackraAnalytics and MediaPlayerService.trackIds.
     * It is static so the static helpers and listener classes can read it, and it must stay within
     * 0..7 for all of them.
     */
    public static int currentIndex;
    public static String[] songTitles;
    public static ViewFlipper screen;
    public ImageButton next, previous;
    public static ImageButton play;
    public ImageView timer, repeat;
    public ImageView dot1, dot2, dot3, dot4, dot5, dot6, dot7, dot8;
    public CircleImageView avatar;
    public static TextView playStatusText;
    public static TextView titleText;

    public AudioManager audioManager;
    public SeekBar volumeBar;

    public float touchDownX = 0, touchUpX = 0;

    public float touchDownY = 0;

    public float swipeDistance;
    public float swipeVerticalDiff;
    public boolean repeatState = false;
    public static String[] quoteArray;
    public static TextView quoteTextView;

    public static CardView quoteCard;
    // Title Sub texts (Colored)
    public static final String chakrasubTitles[] = { "Muladhara:<br>Root Chakra", "Swadhisthana:<br>Sacral Chakra", "Manipura:<br>Solar Plexus Chakra",
            "Anahata:<br>Heart Chakra", "Vishuddha:<br>Throat Chakra", "Ajna:<br>Third Eye Chakra", "Sahasrara:<br>Crown Chakra", "Guided Meditation:<br>Root Chakra"};
    /**
     * Parallel to chakrasubTitles and descriptions, one entry per track. The eighth, guided track
     * reuses the root icon.
     */
    public static final int[] chakraIcons = {R.drawable.chakra_red, R.drawable.chakra_orange, R.drawable.chakra_yellow,
            R.drawable.chakra_green, R.drawable.chakra_blue, R.drawable.chakra_indigo,
            R.drawable.chakra_violet, R.drawable.chakra_red};
    /**
     * Indexed by currentIndex when the screen view is logged. onCreate clamps start against
     * songTitles, not this array, so both must keep the same length.
     */
    public static final String chackraAnalytics[] = {"Muladhara", "Swadhisthana", "Manipura", "Anahata",
            "Vishuddha", "Ajna", "Sahasrara", "muladhara_guided_fem"};

    // Descriptions for each chakra
    public static final String descriptions[] = {
            // Muladhara (Root Chakra)
            "<b>Element:</b> Earth<br><br><b>Color:</b> Red<br><br><b>Mantra:</b> LAM<br><br>" +
                    "<b>Affirmation:</b> I am here<br><br><b>Crystal:</b> Ruby<br><br><b>Yoga poses:</b> Tadasana and Warrior I<br><br>" +
                    "<b>Qualities:</b> Security, Stability, Grounding<br><br><b>Location:</b> Base of the spine between the anus and genitals<br><br>",
            // Swadhisthana (Sacral Chakra)
            "<b>Element:</b> Water<br><br><b>Color:</b> Orange<br><br><b>Mantra:</b> VAM<br><br>" +
                    "<b>Affirmation:</b> I feel<br><br><b>Crystal:</b> Aquamarine<br><br><b>Yoga poses:</b> Low Lunge<br><br>" +
                    "<b>Qualities:</b> Creativity, Sexuality<br><br><b>Location:</b> Situated at the base of the pubis between the genitals and the sacral nerve plexus<br><br>",
            // Manipura (Solar Plexus Chakra)
            "<b>Element:</b> Fire<br><br><b>Color:</b> Yellow<br><br><b>Mantra:</b> RAM<br><br>" +
                    "<b>Affirmation:</b> I do<br><br><b>Crystal:</b> Topaz and Citrine<br><br><b>Yoga poses:</b> Triangle and Spinal Twist<br><br>" +
                    "<b>Qualities:</b> Identity, Transformation<br><br><b>Location:</b> At the level of the umbilicus corresponding to the gastric or solar plexus<br><br>",
            // Anahata (Heart Chakra)
            "<b>Element:</b> Air<br><br><b>Color:</b> Green or Pink<br><br><b>Mantra:</b> YAM<br><br>" +
                    "<b>Affirmation:</b> I love. I am loved.<br><br><b>Crystal:</b> Rose Quartz<br><br><b>Yoga poses:</b> Cobra<br><br>" +
                    "<b>Qualities:</b> Love, Compassion<br><br><b>Location:</b> On the cardiac plexus in the region of the heart<br><br>",
            // Vishuddha (Throat Chakra)
            "<b>Element:</b> Sound or Ether<br><br><b>Color:</b> Blue<br><br><b>Mantra:</b> HAM<br><br>" +
                    "<b>Affirmation:</b> I speak<br><br><b>Crystal:</b> Turquoise<br><br><b>Yoga poses:</b> Bowing the head<br><br>" +
                    "<b>Qualities:</b> Truth, Communication<br><br><b>Location:</b> On the level of the throat, the nerve plexus of the pharynx region<br><br>",
            // Ajna (Third Eye Chakra)
            "<b>Element:</b> Light<br><br><b>Color:</b> Indigo<br><br><b>Mantra:</b> AUM or OM<br><br>" +
                    "<b>Affirmation:</b> I see<br><br><b>Crystal:</b> Lapis Lazuli<br><br><b>Yoga poses:</b> Downward-facing dog<br><br>" +
                    "<b>Qualities:</b> Vision, Intuition<br><br><b>Location:</b> Between the eyebrows (third eye)<br><br>",
            // Sahasrara (Crown Chakra)
            "<b>Element:</b> Conscience<br><br><b>Color:</b> Violet or White<br><br><b>Mantra:</b> Silence<br><br>" +
                    "<b>Affirmation:</b> I understand<br><br><b>Crystal:</b> Amethyst<br><br><b>Yoga poses:</b> Headstand, Savasana<br><br>" +
                    "<b>Qualities:</b> Oneness<br><br><b>Location:</b> Crown of the head<br><br>",
            // Guided Meditation (same text as Muladhara)
            "<b>Element:</b> Earth<br><br><b>Color:</b> Red<br><br><b>Mantra:</b> LAM<br><br>" +
                    "<b>Affirmation:</b> I am here<br><br><b>Crystal:</b> Ruby<br><br><b>Yoga poses:</b> Tadasana and Warrior I<br><br>" +
                    "<b>Qualities:</b> Security, Stability, Grounding<br><br><b>Location:</b> Base of the spine between the anus and genitals<br><br>"
    };

    public static RelativeLayout mainScrn, quoteScreen;

    public RelativeLayout adLayout;
    public FullScreenAd interstitialAd;


    public static PreferenceStore prefs;
    public AdView adView;
    public FirebaseAnalytics mFirebaseAnalytics;

    public MusicPlayer instance;

    public boolean forward = false, back = false;

    /**
     * Sleep timer lengths in milliseconds: 120000 is 2 minutes and 10800000 is 3 hours.
     */
    public static final int timerDurations[] = { 120000,
            300000,
            600000,
            900000,
            1200000,
            1800000,
            2700000,
            3600000,
            7200000,
            10800000 };

    public int start;

    public RelativeLayout headerLayout;

    /**
     * Eight entries in the same track order as the other per-chakra arrays.
     */
    public final int[] chakraColors = {R.color.chakra_root_bg, R.color.chakra_sacral_bg, R.color.chakra_solar_bg,
            R.color.chakra_heart_bg, R.color.chakra_throat_bg, R.color.chakra_third_eye_bg,
            R.color.chakra_crown_bg, R.color.guided_root_bg};

    public final int[] chakraAccentColors = {R.color.chakra_root_icon, R.color.chakra_sacral_icon, R.color.chakra_solar_icon,
            R.color.chakra_heart_icon, R.color.chakra_throat_icon, R.color.chakra_third_eye_icon,
            R.color.chakra_crown_icon, R.color.guided_root_icon};

    /**
     * Kept as a field so onDestroy can remove the same instance that onCreate added.
     */
    public final PageIndicatorLayoutListener layoutChangeListener = new PageIndicatorLayoutListener(this);

    // Set when an exit was requested while the ad layout was shown
    public boolean exitPending = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Views are looked up before anything else because the restore, ad and timer steps below
        // touch them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.musicplayer);

        adLayout = findViewById(R.id.adLayout);
        quoteScreen = findViewById(R.id.quotes);
        quoteScreen.setVisibility(View.GONE);
        quoteCard = findViewById(R.id.quoteText);
        quoteTextView = findViewById(R.id.quoteTextViewd);
        mainScrn = findViewById(R.id.mainlayout);
        mainScrn.setVisibility(View.VISIBLE);
        prefs = new PreferenceStore(this, 0);
        titleText = findViewById(R.id.title);
        songTitles = getResources().getStringArray(R.array.songTitles);
        screen = findViewById(R.id.flipper);
        screen.setEnabled(true);
        next = findViewById(R.id.next);
        previous = findViewById(R.id.previous);
        play = findViewById(R.id.play);
        timer = findViewById(R.id.timer);
        repeat = findViewById(R.id.repeat);
        playStatusText = findViewById(R.id.status);
        adView = findViewById(R.id.adView);
        avatar = findViewById(R.id.avatarId);
        headerLayout = findViewById(R.id.one);
        // Restores the saved repeat toggle. Looping is applied here to a player that already
        // exists; a player created later takes the saved toggle when it is created.
        repeatState = prefs.preferences.getBoolean("repeatState", false);
        if(repeatState){
            repeat.setBackgroundResource(R.color.toggle_bg_pressed);
            repeat.setColorFilter(ContextCompat.getColor(this, R.color.toggle_text_pressed), PorterDuff.Mode.SRC_IN);
            if (MediaPlayerService.mediaPlayer != null) {
                MediaPlayerService.mediaPlayer.setLooping(true);
            }
        }

        next.setOnClickListener(this);
        previous.setOnClickListener(this);
        play.setOnClickListener(this);
        timer.setOnClickListener(this);
        repeat.setOnClickListener(this);
        screen.addOnLayoutChangeListener(layoutChangeListener);


        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new MusicPlayerClickListener(this, 0));


        dot1 = findViewById(R.id.dot1);
        dot2 = findViewById(R.id.dot2);
        dot3 = findViewById(R.id.dot3);
        dot4 = findViewById(R.id.dot4);
        dot5 = findViewById(R.id.dot5);
        dot6 = findViewById(R.id.dot6);
        dot7 = findViewById(R.id.dot7);
        dot8 = findViewById(R.id.dot8);


        back = findViewById(R.id.backBtn);
        back.setOnClickListener(new MusicPlayerClickListener(this, 1));


        quoteCard.setOnClickListener(new MusicPlayerClickListener(this, 2));


        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 1));

        // Used as the completion listener for players created in playNext and playPrevious.
        instance = this;

        // Resume a sleep timer that was still running
        long timeLeftValue = prefs.preferences.getLong("timerTimeLeft", 0L);
        // A positive saved value means a sleep timer was still running, so it restarts with the
        // remaining time and a 1000 ms tick. The value is then cleared so a later onCreate does
        // not start it a second time.
        if (timeLeftValue > 0) {
            MediaPlayerService.timeLeft = timeLeftValue;
            MediaPlayerService.isRunning = true;
            MediaPlayerService.resetPlayer();
            MediaPlayerService.sleepTimer =
                    new SleepTimer(MediaPlayerService.timeLeft, 1000)
                    .start();
            MediaPlayerService.timerActive = true;
            prefs.preferences.edit().putLong("timerTimeLeft", 0L).apply();
        }

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Only Wi-Fi, cellular or Ethernet transports count as online. Without a network, ads are
        // skipped and playback starts at once.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean hasNetwork = false;

        if (cm != null) {
            Network network = cm.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
                if (capabilities != null) {
                    hasNetwork = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                 || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                 || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                }
            }
        }

        if (hasNetwork) {
            // The banner needs both remote switches, each defaulting to true, and no purchase.
            if (prefs.preferences.getBoolean("setPlayerBannerSwitch", true)
                    && prefs.preferences.getBoolean("setBannerSwitch", true) && !prefs.isPurchased()) {
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                float density = displayMetrics.density;
                // Adaptive banner width in dp. For example, 1080 px at density 2.625 gives about
                // 411 dp, and the cast truncates it.
                float adWidthDp = displayMetrics.widthPixels / density;

                BannerSize adSize =
                        BannerSize.forWidth(this, (int) adWidthDp);
                adView.setAdSize(adSize);
                adView.setAdUnitId(this.getString(R.string.adUnitID));
                RequestBuilder adRequestBuilder = new RequestBuilder();
                RequestData adRequest = new RequestData(adRequestBuilder);
                adView.a(adRequest);
                adView.setAdListener(new VisibilityHideListener(this, 2));
            } else {
                adView.setVisibility(View.GONE);
            }

            // On this path playback is not started directly. The ad layout stays visible and the
            // task posted below runs after 4000 ms. Every other branch starts the service right
            // away.
            if (prefs.preferences.getBoolean("CardClickSwitch", true) && !prefs.isPurchased()) {
                adLayout.setVisibility(View.VISIBLE);
                adView.setVisibility(View.VISIBLE);
                loadAd();
                new Handler(Looper.getMainLooper()).postDelayed(new MusicPlayerTask(this, 1), 4000);
            } else {
                adView.setVisibility(View.GONE);
                adLayout.setVisibility(View.GONE);
                startPlaybackService();
            }

        } else {
            adView.setVisibility(View.GONE);
            adLayout.setVisibility(View.GONE);
            startPlaybackService();
        }

        // Hardware volume keys control the music stream while this screen has focus.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        volumeBar = findViewById(R.id.seekBar);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The bar covers 0..max stream volume, so each progress step is one device volume step.
        volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar));

        Bundle extrasToView = getIntent().getExtras();
        start = (extrasToView != null)
                ? extrasToView.getInt("viewID", 0)
                : 0;
        // A missing or out-of-range viewID falls back to the first track.
        if (start < 0 || start >= songTitles.length) start = 0;
        titleText.setText(songTitles[start]);
        screen.setDisplayedChild(start);
        currentIndex = start;
        String screenName = chackraAnalytics[currentIndex];
        Bundle screenViewBundle = new Bundle();
        screenViewBundle.putString("screen_class", "MusicPlayer");
        mFirebaseAnalytics.logEvent(screenName, screenViewBundle);
        play.setImageResource(R.drawable.ic_play_button);
        songTitles = getResources().getStringArray(R.array.songTitles);
        quoteArray = getResources().getStringArray(R.array.quotes);

        // Posted 2000 ms later so the service has time to create the player first.
        new Handler(Looper.getMainLooper()).postDelayed(new MediaPlayerInitTask(0), 2000);
    }

    public static void showRandomQuote() {
        // Returns silently after onDestroy has cleared the static views, or when no quotes are
        // loaded.
        if (quoteScreen == null || mainScrn == null
                || screen == null || quoteTextView == null
                || quoteArray == null || quoteArray.length == 0) {
            return;
        }
        // The quote screen replaces both the main layout and the flipper. onTouchEvent ignores
        // swipes while it is visible.
        quoteScreen.setVisibility(View.VISIBLE);
        mainScrn.setVisibility(View.GONE);
        screen.setVisibility(View.GONE);
        Random random = new Random();
        int randomIndex = random.nextInt(quoteArray.length);
        String randomQuote = quoteArray[randomIndex];
        quoteTextView.setText(randomQuote);
    }

    public final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }



    @Override
    public void onClick(View view) {
        // The flipper page moves before the track changes, so the page and currentIndex advance
        // together.
        if (view == next) {
            screen.showNext();
            skipForward();
        } else if (view == previous) {
            screen.showPrevious();
            skipBackward();
        } else if (view == play) {
            // With no player yet, the service is started and the click is retried through the task
            // 2000 ms later.
            if (MediaPlayerService.mediaPlayer == null) {
                play.setImageResource(R.drawable.ic_play_button);
                startPlaybackService();
                new
                        Handler(Looper.getMainLooper()).postDelayed(new MusicPlayerTask(this, 0), 2000);
                return;
            } else if (MediaPlayerService.mediaPlayer.isPlaying()) {
                MediaPlayerService.mediaPlayer.pause();
                play.setImageResource(R.drawable.ic_pause_button);
                MediaPlayerService.playing = false;
                MediaPlayerService.resetPlayer();
                playStatusText.setText("");
            } else {
                MediaPlayerService.mediaPlayer.start();
                play.setImageResource(R.drawable.ic_play_button);
                MediaPlayerService.mediaPlayer.setOnCompletionListener(this);
                MediaPlayerService.playing = true;
            }
            MediaPlayerService.updateNotification(this);
        } else {
            // The timer dialog is offered only while audio is playing. An exception from the
            // player state check gets the same message as "not playing".
            if (view == timer) {
                if (MediaPlayerService.mediaPlayer == null) {
                    showToast("Play a sound first!");
                    return;
                }
                try {

                    if (MediaPlayerService.mediaPlayer.isPlaying()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setCancelable(true);
                        builder.setTitle(R.string.choosetimer)
                                .setItems(R.array.timer,
                                        new TimerDialogClickListener(this));
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    } else {
                        showToast("Play a sound first!");
                    }
                } catch (Exception e) {
                    showToast("Play a sound first!");
                }
            } else {
                if (view == repeat) {
                    if (MediaPlayerService.mediaPlayer == null) {
                        showToast("Loading audio, please wait...");
                        return;
                    }

                    // The toggle is persisted so onCreate can restore it on the next launch.
                    if (!repeatState) {
                        repeat.setBackgroundResource(R.color.toggle_bg_pressed);
                        repeat.setColorFilter(ContextCompat.getColor(this, R.color.toggle_text_pressed), PorterDuff.Mode.SRC_IN);
                        showToast("Repeat - ON");
                        MediaPlayerService.mediaPlayer.setLooping(true);
                        repeatState = true;
                        prefs.preferences.edit().putBoolean("repeatState", true).apply(); // Save the state
                    } else {
                        repeat.setBackgroundResource(R.color.toggle_bg_not_pressed);
                        repeat.setColorFilter(ContextCompat.getColor(this, R.color.toggle_text_not_pressed), PorterDuff.Mode.SRC_IN);
                        showToast("Repeat - OFF");
                        MediaPlayerService.mediaPlayer.setLooping(false);
                        repeatState = false;
                        prefs.preferences.edit().putBoolean("repeatState", false).apply(); // Save the state
                    }
                }
            }
        }
    }



    public final void startPlaybackService() {
        try {
            // From API 26 the service is started in the foreground. Below that a plain startService
            // is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent(this, MediaPlayerService.class);
                startForegroundService(intent);
            } else {
                startService(new Intent(this, MediaPlayerService.class));
            }
        } catch (Exception e) {
            e.getMessage();
            // Fall back to playing directly when the service cannot be started
            if (MediaPlayerService.mediaPlayer == null) {
                 MediaPlayerService.mediaPlayer = MediaPlayer.create(
                        getApplicationContext(),
                        MediaPlayerService.
                                trackIds[currentIndex]);
                if (MediaPlayerService.mediaPlayer != null) {
                    MediaPlayerService.mediaPlayer.start();
                    play.setImageResource(R.drawable.ic_play_button);
                }
            }
        }
    }



    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so a later getIntent sees the newest extras.
        setIntent(intent);
        // Ignored until onCreate has loaded the titles.
        if (songTitles == null) return;

        Bundle extras = intent.getExtras();
        if (extras == null) return;

        int newID = extras.getInt("viewID", currentIndex);
        // Out-of-range or unchanged ids are ignored. Only the page and the title change here; the
        // playing track does not.
        if (newID >= 0 && newID < songTitles.length) {
            if (newID != currentIndex) {
                currentIndex = newID;
                screen.setDisplayedChild(newID);
                if (titleText != null) {
                    titleText.setText(songTitles[currentIndex]);
                }
            }
        }
    }

    // Shows an interstitial once enough skips were counted, otherwise plays the next track
    public final void skipForward() {

        // Requests the interstitial ahead of time so it is ready when the skip counter reaches its
        // limit.
        if(prefs.isForwardBackwardEnabled() && !prefs.isPurchased() && interstitialAd == null) {
            loadAd();
        }

        // Tells handleBackPress to continue with playNext once the ad layout is dismissed.
        forward = true;
        back = false;
        // The counter "setAdFB" is compared with the buffer, which defaults to 4. Starting from 0,
        // skips one to four raise it to 4 and play normally. The fifth skip resets it to 0 and
        // pauses for the ad, so the ad comes every fifth skip.
        if(prefs.isForwardBackwardEnabled() && (prefs.preferences.getInt("setAdFB", 0)
                >= prefs.preferences.getInt("setForwardBackwardAdBuffer", 4))){
            prefs.setAdFrequency(0);
            if (MediaPlayerService.mediaPlayer != null) {
                MediaPlayerService.mediaPlayer.pause();
            }
            if(interstitialAd != null) {
                interstitialAd.show(this);
            } else {
                playNext();
            }
        }
        else{
            // The counter only advances while the feature is enabled.
            if(prefs.isForwardBackwardEnabled()) {
                prefs.setAdFrequency((prefs.preferences.getInt("setAdFB", 0) + 1));
            }
            playNext();
        }
    }

    // Shows an interstitial once enough skips were counted, otherwise plays the previous track
    public final void skipBackward() {

        if(prefs.isForwardBackwardEnabled() && !prefs.isPurchased() && interstitialAd == null) {
            loadAd();
        }

        // Tells handleBackPress to continue with playPrevious once the ad layout is dismissed.
        back = true;
        forward = false;

        // Same counter and threshold as skipForward, so forward and backward skips count toward
        // one shared total.
        if(prefs.isForwardBackwardEnabled() && (prefs.preferences.getInt("setAdFB", 0)
                >= prefs.preferences.getInt("setForwardBackwardAdBuffer", 4))) {
            prefs.setAdFrequency(0);
            if (MediaPlayerService.mediaPlayer != null) {
                MediaPlayerService.mediaPlayer.pause();
            }
            if (interstitialAd != null) {
                interstitialAd.show(this);
            } else {
                playPrevious();
            }
        } else {
            if(prefs.isForwardBackwardEnabled()) {
                prefs.setAdFrequency(prefs.preferences.getInt("setAdFB", 0) + 1);
            }
            playPrevious();
        }
    }



    public final void playPrevious() {
        // Wraps before the decrement: index 0 becomes 8 and then 7, the last track.
        if (currentIndex == 0) {
                currentIndex = 8;
        }
        if (MediaPlayerService.mediaPlayer == null) {
            currentIndex--;
            MediaPlayerService.mediaPlayer = MediaPlayer.create(getApplicationContext(), MediaPlayerService.trackIds[currentIndex]);
            MediaPlayerService.mediaPlayer.start();
            MediaPlayerService.mediaPlayer.setOnCompletionListener(instance);
            MediaPlayerService.mediaPlayer.setLooping(repeatState);
            play.setImageResource(R.drawable.ic_play_button);
            MediaPlayerService.playing = true;
        } else {
            // The old player is reset and released before a new one is created, so two tracks
            // never play at once.
            MediaPlayerService.mediaPlayer.reset();
            MediaPlayerService.mediaPlayer.release();
                currentIndex--;
            MediaPlayerService.mediaPlayer = MediaPlayer.create(getApplicationContext(), MediaPlayerService.trackIds[currentIndex]);
            MediaPlayerService.mediaPlayer.start();
            MediaPlayerService.mediaPlayer.setOnCompletionListener(instance);
            MediaPlayerService.mediaPlayer.setLooping(repeatState);
            play.setImageResource(R.drawable.ic_play_button);
            MediaPlayerService.playing = true;
        }
        MediaPlayerService.updateNotification(this);
    }


    public final void playNext() {
            // Wraps after the last track: index 7 becomes 8, which is reset to 0.
            currentIndex++;

        if (currentIndex == 8) {
            currentIndex = 0;
        }
        if (MediaPlayerService.mediaPlayer == null) {
            MediaPlayerService.mediaPlayer = MediaPlayer.create(getApplicationContext(), MediaPlayerService.trackIds[currentIndex]);
            MediaPlayerService.mediaPlayer.start();
            MediaPlayerService.mediaPlayer.setOnCompletionListener(instance);
            MediaPlayerService.mediaPlayer.setLooping(repeatState);
            play.setImageResource(R.drawable.ic_play_button);
            MediaPlayerService.playing = true;
        } else {
            // The old player is released before the next track is created, so only one player is
            // ever held.
            MediaPlayerService.mediaPlayer.reset();
            MediaPlayerService.mediaPlayer.release();
            MediaPlayerService.mediaPlayer = MediaPlayer.create(getApplicationContext(), MediaPlayerService.trackIds[currentIndex]);
            MediaPlayerService.mediaPlayer.start();
            MediaPlayerService.mediaPlayer.setOnCompletionListener(instance);
            MediaPlayerService.mediaPlayer.setLooping(repeatState);
            play.setImageResource(R.drawable.ic_play_button);
            MediaPlayerService.playing = true;
        }
        MediaPlayerService.updateNotification(this);
    }



    public final void loadAd(){

        // Preferences are read again so a purchase made after onCreate stops the request.
        prefs = new PreferenceStore(this, 0);
        if(prefs.isPurchased()) {
            return;
        }
        RequestBuilder adRequestBuilder = new RequestBuilder();
        RequestData adRequest = new RequestData(adRequestBuilder);

        // The result is delivered to MusicPlayerCallback, which this method does not wait for.
        FullScreenAd.load(this, this.
                        getResources()
                .getString(R.string.adFInterstLoc),
                adRequest, new MusicPlayerCallback(this, 1));
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        play.setImageResource(R.drawable.ic_pause_button);
        showRandomQuote();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (screen != null) {
            // Removes the listener added in onCreate.
            screen.removeOnLayoutChangeListener(layoutChangeListener);
        }
        try {
             stopService(new Intent(this, MediaPlayerService.class));
        } catch (Exception e) {
            e.getMessage();
        }

        // The static views are cleared so the static helpers, which check for null, do not touch
        // views of a destroyed activity.
        quoteScreen = null;
        mainScrn = null;
        screen = null;
        quoteTextView = null;
        play = null;
        playStatusText = null;
        titleText = null;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int actionMasked = event.getActionMasked();
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getX();
            touchDownY = event.getY();
        } else if (actionMasked == MotionEvent.ACTION_UP) {
            touchUpX = event.getX();
            float touchUpY = event.getY();
            // Positive means the finger moved right, negative means it moved left.
            swipeDistance = touchUpX - touchDownX;
            swipeVerticalDiff = touchUpY - touchDownY;

            // Horizontal swipes change the track unless the quote screen is shown
            if (quoteScreen.getVisibility() != View.VISIBLE
                    && Math.abs(swipeDistance) > ViewConfiguration.get(this).getScaledTouchSlop()) {
                // Counts as a swipe when the horizontal movement passes the touch slop and is larger
                // than the vertical one. For example, down at x=100 and up at x=300 with a vertical
                // difference of 50 goes to the previous track. A shorter movement is a tap and
                // triggers nothing.
                if (touchDownX < touchUpX && Math.abs(swipeVerticalDiff) < Math.abs(swipeDistance)) {
                    screen.showPrevious();
                    skipBackward();
                } else if (touchUpX < touchDownX && Math.abs(swipeVerticalDiff) < Math.abs(swipeDistance)) {
                    screen.showNext();
                    skipForward();
                }
            }
        }
        // The event is never consumed, so other handlers still receive it.
        return false;
    }

    public final void showInfoDialog() {
        Dialog dialog = new Dialog(this,
                R.style.Theme_MaterialComponents_Light_Dialog_MinWidth);
        dialog.setCancelable(true);
        // The feature has to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A fully transparent window background, so only the popup layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.popup);

        Button exitBtn = dialog.findViewById(R.id.exitBtn);
        Button cancelBtn = dialog.findViewById(R.id.cancelBtn);
        CheckBox checkBox = dialog.findViewById(R.id.checkbox);

        exitBtn.setOnClickListener(new
                ExitConfirmClickListener(this,
                checkBox, dialog));
        cancelBtn.setOnClickListener(new
                DialogButtonListener(1,
                checkBox,
                dialog));
        dialog.show();
    }

    public static void updateSongTitle(int position) {
        // Out-of-range positions are ignored. songTitles must already be loaded, because it is
        // read before any null check.
        if (position >= 0 && position < songTitles.length) {
            if (titleText != null) {
                titleText.setText(songTitles[position]);
            }
            if (prefs != null) {
                // Stores the shown title under "CurrentSong".
                prefs.preferences.edit().putString("CurrentSong", songTitles[position]).apply();
            }
        }
    }


    // Resumes the action that was pending while the ad layout was shown
    public static void handleBackPress(MusicPlayer activity) {
        // Pending actions are checked in a fixed order: exit first, then forward, then back. Each
        // flag is cleared before its action runs, so the action happens only once.
        if (activity.exitPending) {
            activity.exitPending = false;
            activity.adLayout.setVisibility(View.GONE);
            if (quoteTextView != null) {
                quoteTextView.setText("");
            }
            activity.getOnBackPressedDispatcher().onBackPressed();
        } else if (activity.forward) {
            activity.forward = false;
            activity.adLayout.setVisibility(View.GONE);
            activity.playNext();
        } else if (activity.back) {
            activity.back = false;
            activity.adLayout.setVisibility(View.GONE);
            activity.playPrevious();
        } else {
            activity.adLayout.setVisibility(View.GONE);
            // When no flag is set, playback starts only if the app is in the foreground.
            if (!MyApplication.isBackground) {
                activity.startPlaybackService();
            }
        }
    }

}
