/*
 * Looks up WorkSource's add(int) and add(int, String) by reflection once, when the class loads,
 * and keeps each Method, or null if the lookup fails. It also caches whether the app holds the
 * UPDATE_DEVICE_STATS permission.
 */
package core.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.WorkSource;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;

public abstract class WorkSourceCompat {
	/**
	 * Null when this WorkSource has no such public method, so callers must check before invoking.
	 */
	public static final Method addMethod;
	public static final Method addWithNameMethod;
	public static Boolean permissionCache;
	static {
		android.os.Process.myUid();
		Method m = null;
		try {
			m = WorkSource.class.getMethod("add", int.class);
		} catch (final Exception ignored) {}
		addMethod = m;

		m = null;
		try {
			m = WorkSource.class.getMethod("add", int.class, String.class);
		} catch (Exception ignored) {}
		addWithNameMethod = m;

		try {
			WorkSource.class.getMethod("size");
		} catch (final Exception ignored) {}
		try {
			WorkSource.class.getMethod("get", int.class);
		} catch (final Exception ignored) {}
		try {
			WorkSource.class.getMethod("getName", int.class);
		} catch (final Exception ignored) {}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			try {
				WorkSource.class.getMethod("createWorkChain");
			} catch (final Exception ignored) {}
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			try {
				final Class<?> wcClass = Class.forName("android.os.WorkSource$WorkChain");
				wcClass.getMethod("addNode", int.class, String.class);
			} catch (final Exception ignored) {}
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			try {
				final Method isEmptyMethod = WorkSource.class.getMethod("isEmpty");
				isEmptyMethod.setAccessible(true);
			} catch (final Exception ignored) {}
		}
	}
	/**
	 * Synchronized so the cache is written once; the first non-null context decides the answer for
	 * later calls, while a null context before that returns false without caching.
	 */
	public static synchronized boolean hasUpdateDeviceStatsPermission(final Context context) {
		if (permissionCache!=null) {
			return permissionCache;
		}
		if (context==null) {
			return false;
		}
		permissionCache = ContextCompat.checkSelfPermission(
				context,
				"android.permission.UPDATE_DEVICE_STATS") ==
				PackageManager.PERMISSION_GRANTED;
		return permissionCache;
	}
}
