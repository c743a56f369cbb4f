/*
 * Records one throwable as suppressed by another. Throwable.addSuppressed is used when
 * SdkVersion.value is null or at least KitKat; on older versions the base class handles it. Both
 * arguments must be non-null.
 */
package app.core;

import android.os.Build;

public class ThrowableSuppressor extends BaseSuppressor {
    @Override
    public final void suppress(Throwable cause, Throwable exception) {
        Checks.checkNotNullParameter(cause, "cause");
        Checks.checkNotNullParameter(exception, "exception");
        Integer sdkInt = SdkVersion.value;
        if (sdkInt == null || sdkInt.intValue() >= Build.VERSION_CODES.KITKAT) {
            cause.addSuppressed(exception);
        } else {
            super.suppress(cause, exception);
        }
    }
}
