/*
 * Handles back presses for two activities, chosen by type. On the main screen it shows a no-title
 * exit dialog: its cancel button only dismisses it, and its exit button dismisses it and finishes
 * the activity. On the player it first closes the quote overlay if that is visible. Otherwise it
 * shows an info dialog unless the user has opted out, and it stops MediaPlayerService and finishes
 * on the paths that show no dialog. Player state is read through MusicPlayer static fields and its
 * shared preferences.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.teltalio.meditation.mantra.chant.healing.MainActivity;
import com.teltalio.meditation.mantra.chant.healing.MediaPlayerService;
import com.teltalio.meditation.mantra.chant.healing.MusicPlayer;
import com.teltalio.meditation.mantra.chant.healing.R;

public final class BackPressedCallback extends OnBackPressedCallback {
    public final int type;
    public final AppCompatActivity activity;

    public BackPressedCallback(AppCompatActivity activity, int type) {
        // Registered enabled, so it takes every back press until disabled; type 0 expects a
        // MainActivity and any other type a MusicPlayer.
        super(true);
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (type) {
            case 0: {
                MainActivity activity = (MainActivity) this.activity;
                // getClass serves only as a null check on the activity.
                activity.getClass();
                Dialog dialog = new Dialog(activity, R.style.ChakraDialog);
                dialog.setCancelable(true);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The transparent window background lets the dialog layout's own shape show
                // instead of the default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_exit_app);
                Button cancel = dialog.findViewById(R.id.exitDialogCancelButton);
                Button exit = dialog.findViewById(R.id.exitDialogExitButton);
                // DialogDismissListener type 0 only dismisses, while DialogButtonListener type 0
                // dismisses and then finishes the activity.
                cancel.setOnClickListener(
                        new DialogDismissListener(dialog, 0));
                exit.setOnClickListener(new DialogButtonListener(0,
                        activity, dialog));
                dialog.show();
                break;
            }
            default: {
                MusicPlayer activity = (MusicPlayer) this.activity;
                // Overlay visible: it is hidden, the main screen is restored and screen re-enabled
                // when those statics are set, then the service is stopped and the player finishes.
                if (MusicPlayer.quoteScreen != null && MusicPlayer.quoteScreen.getVisibility() == View.VISIBLE) {
                    MusicPlayer.quoteScreen.setVisibility(View.GONE);
                    if (MusicPlayer.mainScrn != null) {
                        MusicPlayer.mainScrn.setVisibility(View.VISIBLE);
                    }
                    if (MusicPlayer.screen != null) {
                        MusicPlayer.screen.setEnabled(true);
                    }
                    // A failure to stop the service is swallowed so that finish still runs.
                    try {
                        activity.stopService(new Intent(activity, MediaPlayerService.class));
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    activity.finish();

                } else if (!MusicPlayer.prefs.preferences.getBoolean("AskDialoagMeditaton", false)) {
                    activity.showInfoDialog();
                } else {
                    // Opted out: the player exits at once, as on the overlay path but without the
                    // view changes.
                    try {
                        activity.stopService(new Intent(activity, MediaPlayerService.class));
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    activity.finish();
                }
            }
        }
    }
}
