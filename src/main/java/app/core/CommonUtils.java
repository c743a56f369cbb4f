package app.core;

/**
 * Static helpers of the app.
 */
public final class CommonUtils {

    private CommonUtils() {
    }
}
