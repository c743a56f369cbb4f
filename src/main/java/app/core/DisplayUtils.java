package app.core;

/**
 * Static helpers of the app.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * Returns the reference, or throws NullPointerException if it is null.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
