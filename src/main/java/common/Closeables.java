package common;

import java.io.Closeable;
import java.io.IOException;

public final class Closeables {
    /** Closes closeable unless it is null; an IOException from close is ignored. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
