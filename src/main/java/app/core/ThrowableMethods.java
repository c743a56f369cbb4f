/*
 * Finds the public Throwable.addSuppressed method taking one Throwable by reflection at class load
 * and stores it in addSuppressedMethod, or null when none is found.
 */
package app.core;

import java.lang.reflect.Method;

public abstract class ThrowableMethods {
    public static final Method addSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();
        Checks.checkNotNullValue(methods, "throwableMethods");
        Method found = null;
        for (Method candidate : methods) {
            if (Checks.areEqual(candidate.getName(), "addSuppressed")) {
                Class<?>[] parameterTypes = candidate.getParameterTypes();
                Checks.checkNotNullValue(parameterTypes, "it.parameterTypes");
                // Any arity other than one gives a null claz, which cannot equal Throwable.class,
                // so that overload is skipped and the scan goes on.
                Class claz = (parameterTypes.length == 1) ? parameterTypes[0] : null;
                if (Checks.areEqual(claz, Throwable.class)) {
                    found = candidate;
                    break;
                }
            }
        }
        addSuppressedMethod = found;
        for (Method candidateGetter : methods) {
            if (Checks.areEqual(candidateGetter.getName(), "getSuppressed")) {
                break;
            }
        }
    }
}
