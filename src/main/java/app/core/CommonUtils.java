package app.core;

/**
 * Static helpers of the app.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /** Library role: a fixed-value provider of the transport runtime's dependency graph. */
    public static final Provider PROVIDER = new ConstantProviders();
}
