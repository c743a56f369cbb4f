package app.core;

/**
 * Static helpers of the app.
 */
public final class MiscUtils {

    private MiscUtils() {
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
