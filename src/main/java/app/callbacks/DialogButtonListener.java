/*
 * Handles clicks for three dialog buttons, chosen by type, using two stored objects. It finishes
 * MainActivity from the exit dialog, saves the info dialog's checkbox to preferences, or forwards
 * a click to another listener and then dismisses a Snackbar.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.teltalio.meditation.mantra.chant.healing.MainActivity;
import com.teltalio.meditation.mantra.chant.healing.MusicPlayer;
import com.google.android.material.snackbar.Snackbar;

public final class DialogButtonListener implements View.OnClickListener {
    public final int type;
    /**
     * first and second hold different classes per type: activity and dialog for 0, checkbox and
     * dialog for 1, Snackbar and listener for any other type.
     */
    public final Object first;
    public final Object second;

    public DialogButtonListener(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                MainActivity activity = (MainActivity) first;
                Dialog dialog = (Dialog) second;
                activity.getClass();
                // The dialog is dismissed before finish so that it is not left attached to the
                // finishing activity's window.
                dialog.dismiss();
                activity.finish();
                break;
            }

            case 1: {
                CheckBox checkBox = (CheckBox) first;
                Dialog dialog = (Dialog) second;

                // Stores the box's current state, checked or not; true makes BackPressedCallback
                // skip the info dialog on later back presses.
                MusicPlayer.prefs.preferences.edit().putBoolean("AskDialoagMeditaton", checkBox.isChecked()).apply();

                dialog.dismiss();
                break;
            }

            default:
                ((View.OnClickListener) second).onClick(v);
                ((Snackbar) first).dismiss();
        }
    }
}
