package app.core;

/**
 * The app's crash handler: writes the crash to the crash log, then hands it to the handler it
 * replaced.
 */
public final class CrashLogger implements Thread.UncaughtExceptionHandler {
    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        UiSettings.logException(false, e);
        if (UiSettings.previousCrashHandler != null) {
            UiSettings.previousCrashHandler.uncaughtException(thread, e);
        }
    }
}
