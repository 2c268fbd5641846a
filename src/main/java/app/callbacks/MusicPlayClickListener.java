/*
 * Handles a tap on one row of the music list. It plays the notification sound through the
 * adapter's shared MediaPlayer, then, for positions 0 to 7, opens MusicPlayer with a "viewID"
 * extra equal to the position and a fade transition. Any other position still plays the sound but
 * opens nothing.
 */
package app.callbacks;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import com.teltalio.meditation.mantra.chant.healing.MusicPlayer;
import com.teltalio.meditation.mantra.chant.healing.R;

public final class MusicPlayClickListener implements View.OnClickListener {
    public final NativeAdAdapter adapter;
    /**
     * Row index captured when the row was bound; it is also the viewID that MusicPlayer receives.
     */
    public final int position;

    public MusicPlayClickListener(NativeAdAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public void onClick(View v) {
        // Plays the notification sound on every tap. The player of the previous tap is released
        // before the new one replaces it in adapter.mediaPlayer.
        if (adapter.mediaPlayer != null) adapter.mediaPlayer.release();
        // The new player is stored on the adapter before it starts, so the next tap, from any row,
        // can release it.
        adapter.mediaPlayer = MediaPlayer.create(adapter.activity, R.raw.notification);
        adapter.mediaPlayer.start();
        // One intent is built before the checks and used by whichever branch matches; for example
        // position 3 adds viewID 3, starts MusicPlayer and fades.
        Intent intent = new Intent(adapter.activity, MusicPlayer.class);
        // At most one branch runs, since position is fixed. Each calls overridePendingTransition
        // right after startActivity, which is when it applies to the transition just started.
        if (position == 0) {
            intent.putExtra("viewID", 0);
            adapter.activity.startActivity(intent);
            adapter.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        if (position == 1) {
            intent.putExtra("viewID", 1);
            adapter.activity.startActivity(intent);
            adapter.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        if (position == 2) {
            intent.putExtra("viewID", 2);
            adapter.activity.startActivity(intent);
            adapter.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        if (position == 3) {
            intent.putExtra("viewID", 3);
            adapter.activity.startActivity(intent);
            adapter.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        if (position == 4) {
            intent.putExtra("viewID", 4);
            adapter.activity.startActivity(intent);
            adapter.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        if (position == 5) {
            intent.putExtra("viewID", 5);
            adapter.activity.startActivity(intent);
            adapter.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        if (position == 6) {
            intent.putExtra("viewID", 6);
            adapter.activity.startActivity(intent);
            adapter.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        if (position == 7) {
            intent.putExtra("viewID", 7);
            adapter.activity.startActivity(intent);
            adapter.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
