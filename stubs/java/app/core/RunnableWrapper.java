// Stand-in for Play services' runnable wrapper that runs a task at a given thread priority: the members this app's code calls.
package app.core;

public class RunnableWrapper implements Runnable {
    public final Runnable runnable;
    public final int priority;

    public RunnableWrapper(Runnable runnable, int priority) {
        this.runnable = runnable;
        this.priority = priority;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(priority);
        runnable.run();
    }
}
