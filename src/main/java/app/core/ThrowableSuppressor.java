package app.core;

public class ThrowableSuppressor extends BaseSuppressor {
    @Override
    public final void suppress(Throwable cause, Throwable exception) {
        Checks.checkNotNullParameter(cause, "cause");
        Checks.checkNotNullParameter(exception, "exception");
        Integer sdkInt = SdkVersion.value;
        // Throwable.addSuppressed exists only from API 19; a null SDK value is treated as a newer
        // runtime.
        if (sdkInt == null || sdkInt.intValue() >= 19) {
            cause.addSuppressed(exception);
        } else {
            super.suppress(cause, exception);
        }
    }
}
