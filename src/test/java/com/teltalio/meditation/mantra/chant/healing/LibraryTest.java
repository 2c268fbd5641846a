/*
 * Checks a group of small library classes under Robolectric: deriving an installation id and key
 * fingerprint from stored values, value equality of an installation entry, hex, signature and
 * string helpers, some ad wrapper classes, and a fragment plus view holder. Each test builds its
 * own inputs and checks return values or fields directly. The only state the tests share is the
 * Robolectric application held in a field.
 */
package com.teltalio.meditation.mantra.chant.healing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Binder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.function.Consumer;

import app.ads.AdBinderStub;
import app.callbacks.ItemViewHolder;
import app.callbacks.LayoutFragment;
import app.callbacks.NotificationServices;
import builders.EntryBuilder;
import com.google.android.gms.internal.ads.*;
import core.installation.InstallationIdStore;
import core.installation.PersistedInstallationEntry;
import core.installation.RegistrationStatus;
import core.util.AndroidUtils;
import core.util.StringUtils;
import core.util.WorkSourceCompat;
import platform.CoreApp;
import platform.CoreOptions;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Wraps the two ids in CoreOptions and CoreApp, so each assertion below isolates how sdkAppId
     * is derived from just these two strings.
     */
    private InstallationIdStore store(String appId, String senderId) {
        return new InstallationIdStore(new CoreApp(app, new CoreOptions(appId, senderId)));
    }

    @Test
    public void installationIdStore() {
        // A non-null sender id wins outright, so "9" comes back rather than the "1" inside the app
        // id. Without one, the second colon field of a four-part id is used: "1:123:android:abc"
        // gives "123". The platform field need not be android, since "2:7:ios:b" gives "7".
        assertEquals("9", store("1:1:android:a", "9").sdkAppId);
        assertEquals("123", store("1:123:android:abc", null).sdkAppId);
        assertEquals("7", store("2:7:ios:b", null).sdkAppId);
        // A three-part id and an empty second field both give null. A string with no android-style
        // shape, "proj:1", passes through unchanged.
        assertNull(store("1:123:android", null).sdkAppId);
        assertNull(store("1::android:a", null).sdkAppId);
        assertEquals("proj:1", store("proj:1", null).sdkAppId);

        InstallationIdStore s = store("1:1:a:b", null);
        // No key has been stored yet, so the fingerprint is null rather than an exception.
        assertNull(s.getPublicKeyFingerprint());
        // Writes under the store's own preference keys; commit() is synchronous, so the getters
        // below read these values.
        s.prefs.edit().putString("|S|id", "fid").putString("|S||P|", "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAMtzsJQ7"
                + "K6n7alAXUwBU4ru5wGXchpo4bDhyx8j6unitFFgnptAPPOwXT6m-HuyR6AEGS2WWQq7ZKaZ8eB6KvF0CAwEAAQ==").commit();
        assertEquals("fid", s.getFid());
        assertEquals("eAcOfG76CDs", s.getPublicKeyFingerprint());
        // A stored value that does not parse as a key yields null instead of throwing.
        s.prefs.edit().putString("|S||P|", "AAAA").commit();
        assertNull(s.getPublicKeyFingerprint());
    }

    /**
     * Copying an entry through toBuilder().build() must keep equals and hashCode in agreement.
     * Changing one field, even nulling fisError, must break equality.
     */
    @Test
    public void persistedInstallationEntry() {
        EntryBuilder b = new EntryBuilder();
        b.firebaseInstallationId = "f";
        b.authToken = "a";
        b.refreshToken = "r";
        b.expiresInSecs = 5;
        b.tokenCreationEpochInSecs = 7;
        b.fisError = "e";
        PersistedInstallationEntry e = b.setRegistrationStatus(RegistrationStatus.REGISTERED).build();
        PersistedInstallationEntry copy = e.toBuilder().build();
        assertEquals(e, copy);
        assertEquals(e.hashCode(), copy.hashCode());
        // Pins the exact toString layout: fields in declaration order, with the status shown by
        // its enum name.
        assertEquals("PersistedInstallationEntry{firebaseInstallationId=f, registrationStatus=REGISTERED, authToken=a,"
                + " refreshToken=r, expiresInSecs=5, tokenCreationEpochInSecs=7, fisError=e}", e.toString());
        EntryBuilder c = e.toBuilder();
        c.tokenCreationEpochInSecs = 8;
        assertNotEquals(e, c.build());
        c = e.toBuilder();
        c.fisError = null;
        assertNotEquals(e, c.build());
        // An entry with only a status set still round-trips, so equals and hashCode must cope with
        // the unset fields.
        PersistedInstallationEntry empty = new EntryBuilder(0).setRegistrationStatus(RegistrationStatus.UNREGISTERED).build();
        assertEquals(empty, empty.toBuilder().build());
        assertEquals(empty.hashCode(), empty.toBuilder().build().hashCode());
    }

    @Test
    public void coreUtilAndNotificationServices() throws Exception {
        // 0x0A and 0xFF give "0AFF" or "0aff". "7fff" decodes to 127 and -1 because 0xff is a
        // signed byte. An odd-length string such as "abc" is rejected with
        // IllegalArgumentException.
        byte[] bytes = {0x0A, (byte) 0xFF};
        assertEquals("0AFF", AndroidUtils.toUpperHex(bytes));
        assertEquals("0aff", AndroidUtils.toLowerHex(bytes));
        assertArrayEquals(new byte[]{127, -1}, AndroidUtils.hexToBytes("7fff"));
        assertThrows(IllegalArgumentException.class, () -> AndroidUtils.hexToBytes("abc"));
        // Under Robolectric the main process name equals the package name.
        assertEquals(app.getPackageName(), AndroidUtils.getProcessName());

        // A package with exactly one signature gets the SHA-1 digest of that signature's bytes.
        PackageInfo info = new PackageInfo();
        info.packageName = "signed";
        info.signatures = new Signature[]{new Signature("abcd")};
        shadowOf(app.getPackageManager()).installPackage(info);
        assertEquals("32825eb98de842ee3e4df005a07b7d65522a46a0",
                AndroidUtils.toLowerHex(AndroidUtils.getSignatureSha1(app, "signed")));
        // The same PackageInfo is reused under a new name to install a second package. With two
        // signatures the helper returns null instead of picking one.
        info.packageName = "twice";
        info.signatures = new Signature[]{new Signature("abcd"), new Signature("ef")};
        shadowOf(app.getPackageManager()).installPackage(info);
        assertNull(AndroidUtils.getSignatureSha1(app, "twice"));

        // Null and whitespace-only strings count as blank; text with surrounding spaces does not.
        assertTrue(StringUtils.isNullOrBlank(null));
        assertTrue(StringUtils.isNullOrBlank(" \t"));
        assertFalse(StringUtils.isNullOrBlank(" a "));

        // A null context gives false instead of throwing.
        assertFalse(WorkSourceCompat.hasUpdateDeviceStatsPermission(null));
        shadowOf(app).grantPermissions("android.permission.UPDATE_DEVICE_STATS");
        assertTrue(WorkSourceCompat.hasUpdateDeviceStatsPermission(app));
        shadowOf(app).denyPermissions("android.permission.UPDATE_DEVICE_STATS");
        assertTrue(WorkSourceCompat.hasUpdateDeviceStatsPermission(app));

        // The helper must hand back the very system service instance, not a new wrapper.
        assertSame(app.getSystemService(NotificationManager.class), NotificationServices.getNotificationManager(app));
    }

    /**
     * Each proxy call is logged in calls and answered by method name. "a" returns 5L, or throws
     * IOException once state[1] is true. "c" returns state[0], "e" returns headers, "f" returns 3,
     * and everything else returns null.
     */
    @Test
    public void adsClasses() throws Exception {
        Uri asked = Uri.parse("a://1"), landed = Uri.parse("a://2");
        Map<String, String> headers = Collections.singletonMap("h", "v");
        List<String> calls = new ArrayList<>();
        // A mutable array lets the test change the proxy's answers after source has been built
        // around it.
        Object[] state = {landed, false};
        vB up = (vB) Proxy.newProxyInstance(vB.class.getClassLoader(), new Class[]{vB.class}, (p, m, a) -> {
            calls.add(m.getName());
            switch (m.getName()) {
                case "a": if ((Boolean) state[1]) throw new IOException(); return 5L;
                case "c": return state[0];
                case "e": return headers;
                case "f": return 3;
            }
            return null;
        });
        lI source = new lI(up);
        kD spec = new kD();
        spec.a = asked;
        assertEquals(5L, source.a(spec));
        assertEquals(landed, source.b);
        state[0] = null;
        source.a(spec);
        assertEquals(asked, source.b);
        state[0] = landed;
        state[1] = true;
        spec.a = Uri.parse("a://3");
        assertThrows(IOException.class, () -> source.a(spec));
        assertEquals(landed, source.b);
        // Clearing here means the expected list holds only the calls made from this point on, in
        // their order.
        calls.clear();
        source.d(new zI() {});
        assertEquals(3, source.f(0, 1, new byte[1]));
        assertEquals(landed, source.c());
        assertSame(headers, source.e());
        source.j();
        assertEquals(Arrays.asList("d", "f", "c", "e", "j"), calls);

        List<Hl> events = new ArrayList<>();
        Il il = new Il(Collections.singleton((Consumer<Hl>) events::add));
        il.n1();
        assertEquals(0, events.get(0).a);
        assertTrue(il.C);

        hl value = new hl();
        assertSame(value, new ll(value).d());

        // The stub keeps its three constructor arguments in a, b and c unchanged.
        Binder binder = new Binder();
        AdBinderStub stub = new AdBinderStub(binder, "ads", 4);
        assertSame(binder, stub.a);
        assertEquals("ads", stub.b);
        assertEquals(4, stub.c);
    }

    /**
     * commitNow() adds the fragment synchronously, so getView() is already inflated from
     * R.layout.demo2. Its first child is the title TextView.
     */
    @Test
    public void layoutFragmentAndItemViewHolder() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LayoutFragment fragment = LayoutFragment.newInstance(R.layout.demo2);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TextView title = (TextView) ((ViewGroup) fragment.getView()).getChildAt(0);
        assertSame(fragment.getView(), fragment.view);
        assertEquals(activity.getString(R.string.demo2_title), title.getText().toString());

        // The row is inflated without a parent, so its root is the layout itself. Each holder
        // field must be the same view that findViewById returns.
        View row = LayoutInflater.from(activity).inflate(R.layout.sub_layout_progressbar, null);
        ItemViewHolder holder = new ItemViewHolder(row);
        assertSame(row.findViewById(R.id.itemIcon), holder.icon);
        assertSame(row.findViewById(R.id.itemTitle), holder.title);
        assertSame(row.findViewById(R.id.itemBadge), holder.badge);
        assertSame(row.findViewById(R.id.itemAdContainer), holder.container);
        assertSame(row.findViewById(R.id.itemCard), holder.card);
        assertSame(row.findViewById(R.id.itemLayout), holder.layout);
    }
}
