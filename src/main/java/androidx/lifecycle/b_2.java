package androidx.lifecycle;

/**
 * Static outlines of the DefaultLifecycleObserver callbacks MyApplication does not act on
 * (onCreate, onDestroy, onPause, onResume): they do nothing.
 */
public final class b_2 {

    public static void a(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }

    public static void b(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }

    public static void c(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }

    public static void d(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }
}
