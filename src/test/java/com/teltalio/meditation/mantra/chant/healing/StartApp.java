package com.teltalio.meditation.mantra.chant.healing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.teltalio.meditation.mantra.chant.healing.utils.MyFirebaseMessagingService;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * Starts the app as a phone's launcher does, with Robolectric as the device: the manifest's
 * launcher activity, then each screen it opens. Prints the screen in front and saves a picture of
 * it to target/screen.png. Run it with the README's start command; its options are in the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("introSeen")) {
            android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                    .edit().putBoolean("learn_pages", true).commit();
        }
        Context context = RuntimeEnvironment.getApplication();
        // A published remote-config value: the stand-in backend reads remote_config.json in the app's files.
        String published = System.getProperty("remoteConfig");
        if (published != null) {
            Files.copy(Paths.get(published), new File(context.getFilesDir(), "remote_config.json").toPath());
        }
        Device.installProviders();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity front = null;
        while (intent != null) {
            front = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            // Only the app's own screens are followed, not a system dialog such as a permission request.
            do {
                intent = shadowOf(front).getNextStartedActivity();
            } while (intent != null && intent.getComponent() == null);
        }
        // A push message: the messaging stand-in takes it as the extras of the intent that starts it.
        String push = System.getProperty("push");
        if (push != null) {
            Intent message = new Intent(context, MyFirebaseMessagingService.class).putExtra("gcm.notification.body", push);
            Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            for (Notification posted : shadowOf(manager).getAllNotifications()) {
                System.out.println("Notification: " + posted.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " / " + posted.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        System.out.println("Screen in front: " + front.getClass().getName());
        View root = front.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture saved: target/screen.png");
    }
}
