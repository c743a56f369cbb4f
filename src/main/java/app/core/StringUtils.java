package app.core;

/**
 * Static helpers of the app.
 */
public final class StringUtils {

    private StringUtils() {
    }
}
