// Stand-in for kotlin's PlatformImplementations: adds a suppressed exception through the reflective addSuppressed.
package app.core;

import java.lang.reflect.Method;

public class BaseSuppressor {

    public void suppress(Throwable cause, Throwable exception) {
        Method addSuppressed = ThrowableMethods.addSuppressedMethod;
        if (addSuppressed != null) {
            try {
                addSuppressed.invoke(cause, exception);
            } catch (Exception ignored) {
            }
        }
    }
}
