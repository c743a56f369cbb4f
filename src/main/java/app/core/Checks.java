package app.core;

/**
 * Null and argument checks.
 */
public class Checks {

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter " + name + " must not be null");
        }
    }

    public static void checkNotNullValue(Object value, String name) {
        if (value == null) {
            throw new IllegalStateException(name + " must not be null");
        }
    }

    /**
     * Gives the continuation wrapped by its context's interceptor, or the continuation itself.
     */
    public static Object intercept(Object continuation) {
        if (continuation instanceof SuspendContinuation) {
            return ((SuspendContinuation) continuation).intercepted();
        }
        return continuation;
    }

    /**
     * A HashMap capacity that holds expectedSize entries without resizing at the 0.75 load factor.
     */
    public static int mapCapacity(int expectedSize) {
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            return (int) (expectedSize / 0.75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Reads a little-endian unsigned 16-bit value at offset.
     */
    public static int readUnsignedShort(int offset, byte[] data) {
        return (data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8);
    }

    /** Set once consent was asked in this process. */
    public static boolean consentChecked;
    /** The consent information of the last consent request. */
    public static com.google.android.gms.internal.consent_sdk.zzd consentInformation;
}
