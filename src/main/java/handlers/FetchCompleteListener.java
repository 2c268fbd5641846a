package handlers;

import android.content.SharedPreferences;

import com.teltalio.meditation.mantra.chant.healing.MainActivity;

import remoteconfig.RemoteConfig;

import tasks.Operation;

import java.util.function.Consumer;

// Told on the main thread when MainActivity's fetch-and-activate has finished. On success the
// remote ad switches and buffers are copied into the app's preferences, under the keys the app
// reads them by; a failed fetch changes nothing.
public final class FetchCompleteListener implements Consumer<Operation> {
    public final MainActivity activity;
    public final int kind;

    public FetchCompleteListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Operation operation) {
        if (!operation.isSuccessful()) {
            return;
        }
        RemoteConfig config = activity.remoteConfig;
        SharedPreferences.Editor editor = activity.prefs.preferences.edit();
        editor.putBoolean("setBannerSwitch", config.getBoolean("setBannerSwitch"));
        editor.putBoolean("setPlayerBannerSwitch", config.getBoolean("setPlayerBannerSwitch"));
        editor.putBoolean("setNativeSwitch", config.getBoolean("setNativeSwitch"));
        editor.putBoolean("CardClickSwitch", config.getBoolean("CardClickSwitch"));
        editor.putBoolean("setForwardBackwardSwitch", config.getBoolean("setForwardBackwardSwitch"));
        editor.putBoolean("setReturnSwitch", config.getBoolean("setReturnSwitch"));
        editor.putInt("setCardAdBuffer", (int) config.getLong("setCardAdBuffer"));
        editor.putInt("setForwardBackwardAdBuffer", (int) config.getLong("setForwardBackwardAdBuffer"));
        editor.putInt("setReturnAdBuffer", (int) config.getLong("setReturnAdBuffer"));
        editor.apply();
    }
}
