/*
 * Reads an installation id and a public-key fingerprint kept in the "com.google.android.gms.appid"
 * shared preferences. The constructor settles sdkAppId from the app options: senderId when
 * present, otherwise a part of applicationId. Both readers lock on prefs and return null when
 * nothing usable is stored.
 */
package core.installation;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.Nullable;

import platform.CoreApp;
import platform.CoreOptions;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public final class InstallationIdStore {
	static final String APP_ID_DELIMITER = ":";
	static final int APP_ID_FIELD_INDEX = 1;
	static final int APP_ID_FIELD_COUNT = 4;
	public static final String PROPERTY_FIREBASE_INSTANCE_ID_PREFIX="|S|id";
	public static final String PROPERTY_FIREBASE_PUBLIC_KEY_PREFIX="|S||P|";
	/**
	 * Refers to constants declared below; because they are compile-time String constants their
	 * values are inlined, so the array holds those values rather than nulls.
	 */
	public static final String[] FIREBASE_TOKEN_TYPES
			= new String[]{InstallationIdStore.ANY_TOKEN_TYPES,InstallationIdStore.TOKEN_TYPE_FCM,InstallationIdStore.TOKEN_TYPE_GCM,""};
	public static final String ANY_TOKEN_TYPES="*";
	public static final String TOKEN_TYPE_FCM="FCM";
	public static final String TOKEN_TYPE_GCM="GCM";
	public final SharedPreferences prefs;
	public final String sdkAppId;
	public InstallationIdStore(final CoreApp app) {
		app.ensureActive();
		prefs=app.applicationContext.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
		app.ensureActive();
		final String appId = app.options.senderId;
		if (appId!=null) {
			sdkAppId = appId;
		} else {
			app.ensureActive();
			final CoreOptions config=app.options;
			final String applicationId = config.applicationId;
			// An id starting "1:" or "2:" must split on ":" into exactly four fields and yields
			// the second, e.g. "1:123:android:abc" gives "123"; three fields or an empty second
			// field give null. Any other id is used whole.
			if ((applicationId.startsWith("1:") || applicationId.startsWith("2:"))) {
				final String[] subStrings = applicationId.split(APP_ID_DELIMITER);
				if (subStrings.length!=APP_ID_FIELD_COUNT) {
					sdkAppId = null;
				} else {
					final String appIdstring = subStrings[APP_ID_FIELD_INDEX];
					sdkAppId = appIdstring.isEmpty() ? null : appIdstring;
				}
			} else {
				sdkAppId=applicationId;
			}
		}
	}
	@Nullable
	public String getFid() {
		synchronized (prefs) {
			return prefs.getString(PROPERTY_FIREBASE_INSTANCE_ID_PREFIX, null);
		}
	}
	@Nullable
	public String getPublicKeyFingerprint() {
		synchronized (prefs) {
			final String publicKeyString=prefs.getString(PROPERTY_FIREBASE_PUBLIC_KEY_PREFIX,null);
			if (publicKeyString==null) {
				return null;
			}
			PublicKey publicKey=null;
			try {
				// The stored value must be URL-safe Base64 of an X.509 RSA public key; bad Base64
				// or a bad key spec ends in a null return.
				final byte[] publicKeyDecoded= Base64.decode(publicKeyString, Base64.URL_SAFE);
				final KeyFactory keyFactory=KeyFactory.getInstance("RSA");
				publicKey=keyFactory
						.generatePublic(new X509EncodedKeySpec(publicKeyDecoded));
			} catch (IllegalArgumentException | InvalidKeySpecException
					| NoSuchAlgorithmException e) {
				e.toString();
			}
			if (publicKey==null) {
				return null;
			}
			final byte[] keyBytes=publicKey.getEncoded();
			try {
				// The first byte keeps its low four bits and gets 0111 above them, e.g. 0xAB
				// becomes 112 + 11 = 123 (0x7B). Only 8 of the 20 SHA-1 bytes are encoded, giving
				// 11 characters with no padding or line break.
				final byte[] digest= MessageDigest.getInstance("SHA1").digest(keyBytes);
				digest[0]=(byte)(112+(15&digest[0])&0xFF);
				return Base64.encodeToString(digest,0,8,Base64.URL_SAFE|Base64.NO_PADDING|Base64.NO_WRAP);
			} catch (final NoSuchAlgorithmException ignored) {
			}
			return null;
		}
	}
}
