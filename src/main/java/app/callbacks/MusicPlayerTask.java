/*
 * Runs one step of MusicPlayer's play and exit flow, chosen by type. Type 0 shows a loading toast
 * and sets the pause icon when the service has no MediaPlayer yet. Types 1 and 2 are ad gates that
 * count clicks in preferences and show the interstitial once the count reaches its buffer value.
 * After the gate, type 1 starts playback and type 2 performs a back press, but neither happens
 * when an interstitial is shown. Any other type finishes the player.
 */
package app.callbacks;

import android.view.View;

import app.support.PreferenceStore;

import com.teltalio.meditation.mantra.chant.healing.MediaPlayerService;
import com.teltalio.meditation.mantra.chant.healing.MusicPlayer;
import com.teltalio.meditation.mantra.chant.healing.R;

public final class MusicPlayerTask implements Runnable {
    public final int type;
    public final MusicPlayer player;

    public MusicPlayerTask(MusicPlayer player, int type) {
        this.type = type;
        this.player = player;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                /* Kullanıcı bilgilendirme */
                if (MediaPlayerService.mediaPlayer == null) {
                    player.showToast("Loading audio, please wait...");
                    MusicPlayer.play.setImageResource(R.drawable.ic_pause_button);
                }
                break;
            }

            case 1: {
                /* Pre-start ad for session cards */
                if (MusicPlayer.prefs.preferences.getBoolean("CardClickSwitch", true)
                        && MusicPlayer.prefs.preferences.getInt("setAdCounterCard", 0)
                        >= MusicPlayer.prefs.preferences.getInt("setCardAdBuffer", 0)) {
                    // The counter is reset before the ad check, so a missing ad also restarts the
                    // count.
                    MusicPlayer.prefs.preferences.edit().putInt("setAdCounterCard", 0).apply();
                    if (player.interstitialAd != null) {
                        // When the ad is shown, playback is not started on this path.
                        player.interstitialAd.show(player);
                    } else {
                        player.adLayout.setVisibility(View.GONE);
                        /* Oynatmayı başlat */
                        player.startPlaybackService();
                    }
                } else {
                    /* Oynatmayı başlat */
                    player.adLayout.setVisibility(View.GONE);
                    player.startPlaybackService();
                    // The counter grows only while the switch is on, so turning it off freezes the
                    // count.
                    if (MusicPlayer.prefs.preferences.getBoolean("CardClickSwitch", true)) {
                        PreferenceStore store = MusicPlayer.prefs;
                        int count = store.preferences.getInt("setAdCounterCard", 0) + 1;
                        store.preferences.edit().putInt("setAdCounterCard", count).apply();
                    }
                }
                break;
            }
            case 2: {
                // Same counting scheme as type 1 with the return keys; example: a buffer of 2 lets
                // two returns through, and the third shows the ad.
                if (MusicPlayer.prefs.preferences.getBoolean("setReturnSwitch", true)
                        && MusicPlayer.prefs.preferences.getInt("setAdCounterReturn", 0)
                        >= MusicPlayer.prefs.preferences.getInt("setReturnAdBuffer", 0)) {
                    MusicPlayer.prefs.preferences.edit().putInt("setAdCounterReturn", 0).apply();
                    if (player.interstitialAd != null) {
                        player.interstitialAd.show(player);
                    } else {
                        if (MusicPlayer.quoteTextView != null) {
                            MusicPlayer.quoteTextView.setText("");
                        }
                        // Going through the dispatcher lets any enabled OnBackPressedCallback
                        // handle the press instead of finishing directly.
                        player.getOnBackPressedDispatcher().onBackPressed();
                    }
                } else {
                    if (MusicPlayer.prefs.preferences.getBoolean("setReturnSwitch", true)) {
                        PreferenceStore store = MusicPlayer.prefs;
                        int count = store.preferences.getInt("setAdCounterReturn", 0) + 1;
                        store.preferences.edit().putInt("setAdCounterReturn", count).apply();
                    }
                    // The quote text is cleared before the back press on both paths that show no
                    // ad.
                    if (MusicPlayer.quoteTextView != null) {
                        MusicPlayer.quoteTextView.setText("");
                    }
                    player.getOnBackPressedDispatcher().onBackPressed();
                }
                break;
            }
            default:
                player.finish();
        }
    }
}
