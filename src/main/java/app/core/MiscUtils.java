package app.core;

import android.graphics.Color;

/**
 * Colour helpers, and the checks of the coroutine runtime copied into the app.
 */
public final class MiscUtils {

    private MiscUtils() {
    }

    /**
     * Shifts the red, green and blue channels by delta (clamped to 0..255) and adds alphaDelta to
     * the alpha.
     */
    public static int adjustColor(int color, int delta, int alphaDelta) {
        return Color.argb(clamp(Color.alpha(color) + alphaDelta), clamp(Color.red(color) + delta),
                clamp(Color.green(color) + delta), clamp(Color.blue(color) + delta));
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }


    public static void addSuppressedSafely(Throwable cause, Throwable exception) {
        if (cause != exception) {
            cause.addSuppressed(exception);
        }
    }

    /**
     * Throws ClassCastException when function is a function of another arity.
     */
    public static void checkFunctionArity(int arity, Object function) {
        if (function instanceof FunctionWithArity && ((FunctionWithArity) function).getArity() != arity) {
            throw new ClassCastException(function + " does not take " + arity + " arguments");
        }
    }
}
