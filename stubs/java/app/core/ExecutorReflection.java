// Stand-in for kotlinx.coroutines' reflective lookup of ScheduledThreadPoolExecutor.setRemoveOnCancelPolicy.
package app.core;

import java.lang.reflect.Method;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Finds the method once at class load, else null.
 */
public final class ExecutorReflection {
    public static final Method setRemoveOnCancelPolicy = find();

    private static Method find() {
        try {
            return ScheduledThreadPoolExecutor.class.getMethod("setRemoveOnCancelPolicy", boolean.class);
        } catch (Throwable e) {
            return null;
        }
    }
}
