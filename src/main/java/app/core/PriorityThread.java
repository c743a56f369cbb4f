/*
 * A thread that drops to the lowest priority, then waits on itself until interrupted and does no
 * other work.
 */
package app.core;

public final class PriorityThread extends Thread {
    @Override
    public final void run() {
        // Set inside run, so the priority applies to this thread and not to the caller.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
        synchronized (this) {
            try {
                while (true) {
                    wait();
                }
            } catch (InterruptedException e) {
            }
        }
    }

    public PriorityThread(ThreadGroup threadGroup, String str) {
        super(threadGroup, str);
    }
}
