package app.core;

/**
 * A bunch of default values that are used across {@link Channel} implementations.
 *
 * @suppress
 */
public final class ChannelDefaults {
    /**
     * Default buffer size of a {@link Channel} if it is required.
     * This declaration initializes to the default system-specific buffer size,
     * which is equal to 64 by default, but could be changed using JVM "kotlinx.coroutines.channels.defaultBuffer" property.
     */
    public static final int DEFAULT_BUFFER;

    public static final ChannelDefaults INSTANCE;

    static {
        INSTANCE = new ChannelDefaults();
        // The bounds passed are 1 and 2147483646. Both fit an int, so the cast does not wrap a
        // value kept within them.
        DEFAULT_BUFFER = (int)CommonUtils.getSystemLongProperty(64, 1, 2147483646, "kotlinx.coroutines.channels.defaultBuffer");
    }
}
