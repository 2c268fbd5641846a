/*
 * Handles the confirm button of an exit dialog. It saves the checkbox state as the
 * "AskDialoagMeditaton" preference, dismisses the dialog and stops MediaPlayerService. After 800
 * ms it runs MusicPlayerTask kind 3 on the main thread.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.teltalio.meditation.mantra.chant.healing.MediaPlayerService;
import com.teltalio.meditation.mantra.chant.healing.MusicPlayer;

public final class ExitConfirmClickListener implements View.OnClickListener
{
    public final Dialog dialog;
    public final CheckBox checkBox;
    public final MusicPlayer player;

    public ExitConfirmClickListener(MusicPlayer player, CheckBox checkBox, Dialog dialog)
    {
        this.player = player;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        boolean checked = checkBox.isChecked();
        // MusicPlayerClickListener kind 0 reads this flag, and once it is true the back control
        // skips the info dialog.
        MusicPlayer.prefs.preferences.edit().putBoolean("AskDialoagMeditaton", checked).apply();
        dialog.dismiss();
        // A failure to stop the service is swallowed, so the delayed task is still posted.
        try
        {
            player.stopService(new Intent(player, MediaPlayerService.class));
        }
        catch (Exception ex)
        {
            ex.getMessage();
        }
        (new Handler(Looper.getMainLooper())).postDelayed(new MusicPlayerTask(player, 3), 800L);
    }
}
