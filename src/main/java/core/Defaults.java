/*
 * Holds DEFAULT_VALUE, a shared int constant fixed at zero.
 */
package core;

public abstract class Defaults {
	public static final int DEFAULT_VALUE = 0;

	static {
		"0123456789abcdef".toCharArray();
	}
}
