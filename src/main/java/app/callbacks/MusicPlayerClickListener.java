/*
 * Shared click handler for three MusicPlayer controls, picked by kind. Kind 0 acts as a back
 * control: it shows the info dialog unless the "AskDialoagMeditaton" preference is set, and
 * otherwise goes straight to the back dispatcher. Kind 1 opens a dialog with the current chakra's
 * icon, subtitle and description. Any other kind ends the session: it marks exitPending, logs
 * "MeditationCompleted" and shows adLayout. It starts an ad load when none is held and the app is
 * not purchased, then after 4 seconds runs MusicPlayerTask kind 2.
 */
package app.callbacks;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import client.RequestBuilder;
import client.RequestData;
import interstitial.FullScreenAd;
import app.support.PreferenceStore;
import com.teltalio.meditation.mantra.chant.healing.MusicPlayer;
import com.teltalio.meditation.mantra.chant.healing.R;

public final class MusicPlayerClickListener implements View.OnClickListener
{
    public final int kind;
    public final MusicPlayer player;

    public MusicPlayerClickListener(MusicPlayer player, int kind)
    {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public final void onClick(View view)
    {
        switch (kind)
        {
            case 0:
                // The flag defaults to false, so the dialog keeps appearing until a true value is
                // stored, as ExitConfirmClickListener does when its checkbox is ticked.
                if (!MusicPlayer.prefs.preferences.getBoolean("AskDialoagMeditaton", false))
                {
                    player.showInfoDialog();
                }
                else
                {
                    player.getOnBackPressedDispatcher().onBackPressed();
                }
                return;
            case 1:
                int index = MusicPlayer.currentIndex;
                // Only indexes 0 to 7 open the dialog; -1 or anything past 7 does nothing.
                if (index >= 0 && index < 8)
                {
                    int iconId = MusicPlayer.chakraIcons[index];
                    String title = MusicPlayer.chakrasubTitles[index];
                    String description = MusicPlayer.descriptions[index];
                    // The dialog is cancelable, has no title bar and gets a transparent window
                    // background, so only the dialog_chakra_info layout shows.
                    Dialog dialog = new Dialog(player, R.style.ChakraDialog);
                    dialog.setCancelable(true);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.dialog_chakra_info);
                    Button closeButton = dialog.findViewById(R.id.chakraInfoClose);
                    ImageView iconView = dialog.findViewById(R.id.chakraInfoIcon);
                    TextView titleText = dialog.findViewById(R.id.chakraInfoTitle);
                    TextView descriptionText = dialog.findViewById(R.id.chakraInfoDescription);
                    iconView.setImageResource(iconId);
                    int sdk = Build.VERSION.SDK_INT;
                    // On API 24 and later the HTML text is read in legacy mode. Older releases
                    // fall back to the single-argument Html.fromHtml.
                    if (sdk >= Build.VERSION_CODES.N)
                    {
                        titleText.setText(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));
                    }
                    else
                    {
                        titleText.setText(Html.fromHtml(title));
                    }
                    if (sdk >= Build.VERSION_CODES.N)
                    {
                        descriptionText.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY));
                    }
                    else
                    {
                        descriptionText.setText(Html.fromHtml(description));
                    }
                    closeButton.setOnClickListener(new DialogDismissListener(dialog, 1));
                    dialog.show();
                }
                return;
            default:
                player.exitPending = true;
                Bundle params = new Bundle();
                params.putString("screen_class", "MusicPlayer");
                player.mFirebaseAnalytics.logEvent("MeditationCompleted", params);
                player.adLayout.setVisibility(View.VISIBLE);
                // A load starts only when no ad is held. The 4 second delayed MusicPlayerTask runs
                // whether or not an ad loads, and MusicPlayerCallback fills interstitialAd if the
                // load succeeds.
                if (player.interstitialAd == null)
                {
                    // The shared static prefs is rebuilt from this player before the purchase
                    // check.
                    MusicPlayer.prefs = new PreferenceStore(player, 0);
                    if (!MusicPlayer.prefs.isPurchased())
                    {
                        RequestBuilder builder = new RequestBuilder();
                        RequestData request = new RequestData(builder);
                        // The ad unit id comes from the adFInterstLoc string resource, and the
                        // request is built from a default RequestBuilder.
                        FullScreenAd.load(player, player.getResources().getString(R.string.adFInterstLoc), request, new MusicPlayerCallback(player, 0));
                    }
                }

                (new Handler(Looper.getMainLooper())).postDelayed(new MusicPlayerTask(player, 2), 4000L);
        }
    }
}
