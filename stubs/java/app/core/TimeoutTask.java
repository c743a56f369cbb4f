// Stand-in for an R8-merged Runnable of Play Core (kinds 21 to 23) and kotlinx.coroutines (kind 24).
package app.core;

public final class TimeoutTask implements Runnable {
    public final Object owner;
    public final Object task;
    public final int kind;

    public TimeoutTask(Object owner, Object task, int kind) {
        this.owner = owner;
        this.task = task;
        this.kind = kind;
    }

    /**
     * Kind 24 is LimitedDispatcher's worker: it runs its task, then every task the dispatcher
     * still queues, and a failing task does not stop it. Kinds 21 to 23 hand a Play Core task to
     * CallbackDispatcher's listener; this stand-in does not deliver them.
     */
    @Override
    public void run() {
        if (kind != 24) {
            return;
        }
        LimitedDispatcher dispatcher = (LimitedDispatcher) owner;
        Runnable next = (Runnable) task;
        while (next != null) {
            try {
                next.run();
            } catch (Throwable t) {
                Thread thread = Thread.currentThread();
                thread.getUncaughtExceptionHandler().uncaughtException(thread, t);
            }
            next = dispatcher.takeNextTask();
        }
    }
}
