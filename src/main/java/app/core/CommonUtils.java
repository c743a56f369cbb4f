package app.core;

/**
 * Static helpers of the app.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /** Library role: a fixed-value provider of the transport runtime's dependency graph. */
    public static final Provider PROVIDER = new ConstantProviders();

    /** Library role: fails when a provider gave null; returns the value otherwise. */
    public static Object checkProvided(Object value) {
        if (value == null) {
            throw new NullPointerException("Provider gave null");
        }
        return value;
    }

    /** Library role: calls target's public method name(arg) by reflection and returns its result as resultType. */
    public static Object invokeMethod(Object target, String name, Class resultType, Class argType, Object arg) {
        try {
            return resultType.cast(target.getClass().getMethod(name, argType).invoke(target, arg));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Folds a single element: the operation gets the initial value and the element.
     */
    public static Object foldOperation(KeyedItem element, Object initial, CoroutineBlock operation) {
        return operation.invoke(initial, element);
    }

    public static KeyedItem getElement(KeyedItem element, ElementKey key) {
        return Checks.areEqual(element.getKey(), key) ? element : null;
    }

    /**
     * Null stands for the empty context left when the element's own key is removed.
     */
    public static Continuation minusKeyElement(KeyedItem element, ElementKey key) {
        return getElement(element, key) != null ? null : element;
    }

    /**
     * There is no combined context here: the added context replaces the element, unless it is
     * empty (null).
     */
    public static Continuation plusContext(KeyedItem element, Continuation context) {
        return context == null ? element : context;
    }

    /**
     * Reads a long system property, or gives defaultValue when it is unset. A value outside
     * minValue..maxValue throws IllegalStateException.
     */
    public static long getSystemLongProperty(long defaultValue, long minValue, long maxValue, String name) {
        String text = System.getProperty(name);
        if (text == null) {
            return defaultValue;
        }
        long value;
        try {
            value = Long.parseLong(text);
        } catch (NumberFormatException e) {
            throw new IllegalStateException("System property '" + name + "' is not a long: " + text);
        }
        if (value < minValue || value > maxValue) {
            throw new IllegalStateException("System property '" + name + "' must be in " + minValue + ".." + maxValue + ", not " + value);
        }
        return value;
    }

    /**
     * Jobs here run no children, so every job counts as complete: no handler is installed and
     * the no-op handle is returned.
     */
    public static Object invokeOnCompletion(Object job, boolean onCancelling, CompletionNode handler, int flags) {
        return NoOpHandle.INSTANCE;
    }

    public static void requirePositiveParallelism(int parallelism) {
        if (parallelism < 1) {
            throw new IllegalArgumentException("Parallelism must be positive, not " + parallelism);
        }
    }

    public static void resume(Object continuation, Object result, Object onCancellation) {
        if (continuation instanceof AbstractContinuation) {
            ((AbstractContinuation) continuation).resumeWith(result);
        } else if (continuation instanceof BaseContinuation) {
            ((BaseContinuation) continuation).invokeSuspend(result);
        }
    }

    /**
     * States are not boxed here, so a completion state is its own result.
     */
    public static Object toResult(Object state) {
        return state;
    }

    public static java.util.List singletonList2(Object element) {
        return java.util.Collections.singletonList(element);
    }

    /**
     * Parses an octal TAR header field of length bytes at offset; leading blanks and NULs are
     * skipped and the first one after a digit ends it.
     */
    public static long parseOctalLong(int offset, byte[] header, int length) {
        long value = 0;
        boolean started = false;
        for (int i = offset; i < offset + length; i++) {
            byte b = header[i];
            if (b == 0 || b == ' ') {
                if (started) {
                    break;
                }
                continue;
            }
            started = true;
            value = (value << 3) + (b - '0');
        }
        return value;
    }
}
