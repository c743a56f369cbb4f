package app.core;

public final class PriorityThread extends Thread {
    @Override
    public final void run() {
        android.os.Process.setThreadPriority(19);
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
