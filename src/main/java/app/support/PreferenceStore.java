/*
 * Holds one SharedPreferences file chosen by the constructor's mode and reads or writes a few
 * typed keys on it. For mode 1 it then runs a one-time check that empties that store when a marker
 * file in the no-backup directory is first created. Other modes copy a fixed set of keys from the
 * old store into "chakra_prefs" once, then mark that done and empty the old store. Every write
 * uses apply except clearPrefs, which commits.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;

// Mode 1 opens the Firebase app id store; any other mode opens the app preferences,
// migrating values from the old "filename" store once
public final class PreferenceStore {
    /**
     * Assigned exactly once in the constructor on either branch, and every getter and setter uses
     * this file.
     */
    public final SharedPreferences preferences;

    public PreferenceStore(Context context, int mode) {
        if (mode != 1) {
            this.preferences = context.getSharedPreferences("chakra_prefs", 0);
            // Because this flag is set on both the empty path and the copying path, later
            // constructions skip straight to return.
            if (!this.preferences.getBoolean("migration_v2_done", false)) {
                SharedPreferences oldStore = context.getSharedPreferences("filename", 0);
                // An empty old store needs no copying, so only the done flag is written.
                if (oldStore.getAll().isEmpty()) {
                    this.preferences.edit().putBoolean("migration_v2_done", true).apply();
                } else {
                    SharedPreferences.Editor editor = this.preferences.edit();
                    // Each key is copied only when present, so the default passed to each
                    // old-store getter is never used and missing keys stay missing.
                    if (oldStore.contains("purchase")) {
                        editor.putBoolean("purchase", oldStore.getBoolean("purchase", false));
                    }
                    if (oldStore.contains("AskDialoagMeditaton")) {
                        editor.putBoolean("AskDialoagMeditaton", oldStore.getBoolean("AskDialoagMeditaton", false));
                    }
                    if (oldStore.contains("demochecker")) {
                        editor.putBoolean("demochecker", oldStore.getBoolean("demochecker", false));
                    }
                    if (oldStore.contains("setWhatsNew")) {
                        editor.putBoolean("setWhatsNew", oldStore.getBoolean("setWhatsNew", false));
                    }
                    if (oldStore.contains("CurrentSong")) {
                        // CurrentSong is copied as a string and the three ad buffer keys as ints;
                        // the rest are booleans.
                        editor.putString("CurrentSong", oldStore.getString("CurrentSong", null));
                    }
                    if (oldStore.contains("CardClickSwitch")) {
                        editor.putBoolean("CardClickSwitch", oldStore.getBoolean("CardClickSwitch", true));
                    }
                    if (oldStore.contains("setForwardBackwardSwitch")) {
                        editor.putBoolean("setForwardBackwardSwitch", oldStore.getBoolean("setForwardBackwardSwitch", true));
                    }
                    if (oldStore.contains("setReturnSwitch")) {
                        editor.putBoolean("setReturnSwitch", oldStore.getBoolean("setReturnSwitch", true));
                    }
                    if (oldStore.contains("setBannerSwitch")) {
                        editor.putBoolean("setBannerSwitch", oldStore.getBoolean("setBannerSwitch", true));
                    }
                    if (oldStore.contains("setNativeSwitch")) {
                        editor.putBoolean("setNativeSwitch", oldStore.getBoolean("setNativeSwitch", true));
                    }
                    if (oldStore.contains("setCardAdBuffer")) {
                        editor.putInt("setCardAdBuffer", oldStore.getInt("setCardAdBuffer", 0));
                    }
                    if (oldStore.contains("setForwardBackwardAdBuffer")) {
                        editor.putInt("setForwardBackwardAdBuffer", oldStore.getInt("setForwardBackwardAdBuffer", 4));
                    }
                    if (oldStore.contains("setReturnAdBuffer")) {
                        editor.putInt("setReturnAdBuffer", oldStore.getInt("setReturnAdBuffer", 0));
                    }
                    // The done flag goes into the same editor batch as the copied values, so they
                    // are applied together.
                    editor.putBoolean("migration_v2_done", true);
                    editor.apply();
                    // The old store is cleared only after the new values have been handed to
                    // apply.
                    oldStore.edit().clear().apply();
                }
            }
            return;
        }
        this.preferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
        // Runs after preferences is assigned, because the check reads this store.
        createNoBackupMarker(context);
    }

    // Clears the store the first time the no-backup marker file gets created
    public final void createNoBackupMarker(final Context context) {
        File noBackupRoot = ContextCompat.getNoBackupFilesDir(context);
        final File file = new File(noBackupRoot, "com.google.android.gms.appid-no-backup");
        // An existing marker means the check already ran, so nothing is cleared.
        if (file.exists()) {
            return;
        }
        try {
            // createNewFile returns false if the file appeared in the meantime; then nothing is
            // cleared.
            if (file.createNewFile()) {
                boolean empty;
                // The emptiness read holds this object's lock, the same lock clearPrefs takes.
                synchronized (this) {
                    empty = this.preferences.getAll().isEmpty();
                }
                if (!empty) {
                    clearPrefs();
                }
            }
        } catch (IOException e) {
            // An IOException is swallowed, and the store is left untouched.
            if (Log.isLoggable("FirebaseMessaging", 3)) {
                e.getMessage();
            }
        }
    }

    public final synchronized void clearPrefs() {
        // commit writes synchronously, unlike the apply calls elsewhere, so the clear is stored
        // before this returns.
        this.preferences.edit().clear().commit();
    }

    public final Boolean isPurchased() {
        // A missing key reads as false; the primitive result is boxed to Boolean.
        return this.preferences.getBoolean("purchase", false);
    }

    public final Boolean isForwardBackwardEnabled() {
        // A missing key reads as true, so the switch counts as on until it is written.
        return this.preferences.getBoolean("setForwardBackwardSwitch", true);
    }

    public final void setAdFrequency(int count) {
        // Stored under "setAdFB", a key apart from the three migrated ad buffer keys.
        this.preferences.edit().putInt("setAdFB", count).apply();
    }

    public final void setPurchased(Boolean purchased) {
        // purchased must be non-null, since it is unboxed for putBoolean.
        this.preferences.edit().putBoolean("purchase", purchased).apply();
    }
}
