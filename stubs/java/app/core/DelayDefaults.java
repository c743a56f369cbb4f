// Stand-in for kotlinx.coroutines' DefaultDelay holder.
package app.core;

public final class DelayDefaults {
    public static int value;
}
