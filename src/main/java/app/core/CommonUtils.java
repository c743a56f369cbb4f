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
}
