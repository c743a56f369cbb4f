package app.core;

/**
 * A thread that runs execute once; each subclass constructor starts it when its fields are set.
 */
public abstract class BackgroundThread extends Thread {

    public final Object argument;

    public BackgroundThread() {
        this(Thread.MIN_PRIORITY, null);
    }

    @Override
    public final void run() {
        try {
            execute();
        } catch (Throwable e) {
            // Anything thrown is logged and not rethrown, so the thread ends quietly.
            UiSettings.logException(true, e);
        }
    }

    public BackgroundThread(int priority, Object argument) {
        this.argument = argument;
        setPriority(priority);
    }

    public abstract void execute();

}
