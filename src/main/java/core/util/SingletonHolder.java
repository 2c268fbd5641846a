/*
 * Provides one shared SingletonHolder, created when the class loads, as a Component.
 */
package core.util;

public final class SingletonHolder implements Component {
	public static final SingletonHolder INSTANCE = new SingletonHolder();
}
