package app.callbacks;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.teltalio.meditation.mantra.chant.healing.DefaultIntro;
import com.teltalio.meditation.mantra.chant.healing.MainActivity;
import com.teltalio.meditation.mantra.chant.healing.Splash;

/**
 * The Runnable Splash posts. Kind 4 opens DefaultIntro until the intro has been seen
 * ("learn_pages" in the default SharedPreferences, committed by DefaultIntro), else MainActivity,
 * and finishes Splash.
 */
public final class SplashTask implements Runnable {
    public final Splash host;
    public final int kind;

    public SplashTask(Splash host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                boolean introSeen = PreferenceManager.getDefaultSharedPreferences(host)
                        .getBoolean("learn_pages", false);
                Class<?> next = introSeen ? MainActivity.class : DefaultIntro.class;
                host.startActivity(new Intent(host, next));
                host.finish();
                return;
            default:
                return;
        }
    }
}
