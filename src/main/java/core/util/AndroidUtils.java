/*
 * Static helpers for process identity, hex text and signing certificates. The process name and pid
 * are found once and kept in static fields; the hex helpers convert between bytes and two
 * characters per byte; getSignatureSha1 hashes a package's single signature.
 */
package core.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StrictMode;

import checks.Checks;
import common.Closeables;
import wrappers.PackageWrappers;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class AndroidUtils {
	public static String processName;
	public static int pid;
	public static final char[] HEX_UPPER = {
			'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
	public static final char[] HEX_LOWER = {
			'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	/**
	 * Cached after the first success; from Android P it asks Application.getProcessName, before
	 * that it reads /proc/<pid>/cmdline. A failed read leaves it null, so a later call tries
	 * again.
	 */
	public static String getProcessName() {
		if (processName == null) {
			if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.P) {
				processName = Application.getProcessName();
			} else {
				int pid = AndroidUtils.pid;
				if (pid==0) {
					pid = android.os.Process.myPid();
					AndroidUtils.pid = pid;
				}
				processName = null;
				if (pid>0) {
					BufferedReader reader = null;
					try {
						// Disk reads are permitted only while the file is opened; finally restores
						// the old policy even when opening throws.
						final StrictMode.ThreadPolicy old = StrictMode.allowThreadDiskReads();
						try {
							final String cmdlineFile = "/proc/" + pid + "/cmdline";
							reader = new BufferedReader(new FileReader(cmdlineFile));
						} finally {
							StrictMode.setThreadPolicy(old);
						}
						final String line = reader.readLine();
						Checks.checkNotNull(line);
						// cmdline ends with NUL characters, and trim removes every character up to
						// U+0020, which drops them.
						processName = line.trim();
					} catch (IOException ignored) {
					} finally {
						Closeables.closeQuietly(reader);
					}
				}
			}
		}
		return processName;
	}
	public static String toUpperHex(final byte[] data) {
		final int l = data.length;
		final StringBuilder sb = new StringBuilder(l+l);
		for (int i=0; i<l; i++) {
			// Masking with 0xF0 before the shift keeps negative bytes in range, e.g. (byte) 0xF1
			// gives indexes 15 and 1, so "F1".
			sb.append(HEX_UPPER[((data[i]) & 0xF0) >>> 4]);
			sb.append(HEX_UPPER[((data[i]) & 0x0F)]);
		}
		return sb.toString();
	}
	public static String toLowerHex(final byte[] data) {
		final int size = data.length;
		final char[] cc = new char[size+size];
		for (int i=0,j=0; i<size; ++i) {
			final byte b = data[i];
			cc[j++] = HEX_LOWER[(0xFF&b)>>>4];
			cc[j++] = HEX_LOWER[0xF&b];
		}
		return new String(cc);
	}
	public static byte[] hexToBytes(final String str) {
		final int strSize = str.length();
		// Odd length is rejected; each pair is parsed base 16 and narrowed, e.g. "ff" gives 255,
		// stored as byte -1; a non-hex pair throws NumberFormatException.
		if (strSize%2!=0) {
			throw new IllegalArgumentException("Hex string has odd number of characters");
		}
		final byte[] arr = new byte[strSize/2];
		for (int i=0; i<strSize; i+=2) {
			final String byteString = str.substring(i, i+2);
			final int byteValue = Integer.parseInt(byteString, 16);
			arr[i/2] = (byte) byteValue;
		}
		return arr;
	}
	public static byte[] getSignatureSha1(final Context context, final String packageName) throws PackageManager.NameNotFoundException {
		final PackageInfo info = PackageWrappers.of(context).getPackageInfo(PackageManager.GET_SIGNATURES, packageName);
		// Null is returned when the package has no signatures or more than one.
		if (info.signatures==null || info.signatures.length!=1) {
			return null;
		}
		MessageDigest md=null;
		// getInstance gets up to two tries; if both throw, md stays null and the method returns
		// null.
		for (int i = 0; i<2; i++) {
			try {
				if ((md = MessageDigest.getInstance("SHA1"))!=null) {
					break;
				}
			} catch (final NoSuchAlgorithmException ignored) {
			}
		}
		return md==null ? null : md.digest(info.signatures[0].toByteArray());
	}
}
