/*
 * Relays full-screen ad lifecycle events to the MusicPlayer held by the owning
 * MusicPlayerCallback. Closing the ad clears the player's interstitialAd and then calls
 * MusicPlayer.handleBackPress. A failed show calls handleBackPress without clearing the ad. A
 * successful show only clears interstitialAd. Both kind branches behave the same.
 */
package app.callbacks;

import com.teltalio.meditation.mantra.chant.healing.MusicPlayer;

import errors.ShowFailure;
import fullscreen.ScreenCallback;
import interstitial.LoadCallback;

public final class CallbackAdapter extends ScreenCallback
{
    public final int kind;
    public final LoadCallback owner;

    public CallbackAdapter(LoadCallback owner, int kind)
    {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClosed()
    {
        switch (kind)
        {
            case 0:
                // The owner must be a MusicPlayerCallback; any other LoadCallback makes this cast
                // throw ClassCastException.
                MusicPlayer player = ((MusicPlayerCallback)owner).player;
                player.interstitialAd = null;
                MusicPlayer.handleBackPress(player);
                return;
            default:
                MusicPlayer host = ((MusicPlayerCallback)owner).player;
                host.interstitialAd = null;
                MusicPlayer.handleBackPress(host);
        }
    }

    @Override
    public final void onShowFailed(ShowFailure error)
    {
        switch (kind)
        {
            case 0:
                MusicPlayer.handleBackPress(((MusicPlayerCallback)owner).player);
                return;
            default:
                MusicPlayer.handleBackPress(((MusicPlayerCallback)owner).player);
        }
    }

    @Override
    public final void onShown()
    {
        // The ad reference is dropped as soon as it is shown, so the next MusicPlayerClickListener
        // exit click finds interstitialAd null and starts a fresh load.
        switch (kind)
        {
            case 0:
                ((MusicPlayerCallback)owner).player.interstitialAd = null;
                return;
            default:
                ((MusicPlayerCallback)owner).player.interstitialAd = null;
        }
    }
}
