/*
 * Receives the result of a full-screen ad load started for a MusicPlayer. On success it stores the
 * ad in the player's interstitialAd and attaches a CallbackAdapter pointing back to this callback,
 * which later handles the close and show events. On failure it clears interstitialAd and calls
 * MusicPlayer.handleBackPress, so the player carries on without an ad. Each kind takes the same
 * path.
 */
package app.callbacks;

import com.teltalio.meditation.mantra.chant.healing.MusicPlayer;

import adrequest.LoadFailure;
import interstitial.FullScreenAd;
import interstitial.LoadCallback;

public final class MusicPlayerCallback extends LoadCallback
{
    public final int kind;
    public final MusicPlayer player;

    public MusicPlayerCallback(MusicPlayer player, int kind)
    {
        super(0);
        this.kind = kind;
        this.player = player;
    }

    @Override
    public final void onLoadFailed(LoadFailure error)
    {
        switch (kind)
        {
            case 0:
                player.interstitialAd = null;
                MusicPlayer.handleBackPress(player);
                return;
            default:
                player.interstitialAd = null;
                MusicPlayer.handleBackPress(player);
        }
    }

    @Override
    public final void onLoaded(Object loaded)
    {
        switch (kind)
        {
            case 0:
                // The loaded object is cast to FullScreenAd. The adapter kind mirrors this
                // callback's kind: 0 for 0, and 1 for any other value.
                FullScreenAd ad = (FullScreenAd)loaded;
                switch (kind)
                {
                    case 0:
                        player.interstitialAd = ad;
                        ad.setScreenCallback(new CallbackAdapter(this, 0));
                        break;
                    default:
                        player.interstitialAd = ad;
                        ad.setScreenCallback(new CallbackAdapter(this, 1));
                }
                return;
            default:
                FullScreenAd loadedAd = (FullScreenAd)loaded;
                switch (kind)
                {
                    case 0:
                        player.interstitialAd = loadedAd;
                        loadedAd.setScreenCallback(new CallbackAdapter(this, 0));
                        break;
                    default:
                        player.interstitialAd = loadedAd;
                        loadedAd.setScreenCallback(new CallbackAdapter(this, 1));
                }
        }
    }
}
