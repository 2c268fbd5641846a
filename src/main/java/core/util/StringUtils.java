/*
 * Provides isNullOrBlank: true for null or for text empty after trim.
 */
package core.util;

import java.util.regex.Pattern;

public abstract class StringUtils {
	static {
		Pattern.compile("\\$\\{(.*?)\\}");
	}
	public static boolean isNullOrBlank(final String s) {
		return s==null || s.trim().isEmpty();
	}
}
