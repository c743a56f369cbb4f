// Stand-in for kotlinx.coroutines' LockFreeTaskQueue: a thread-safe FIFO queue of tasks.
package app.core;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class TaskQueue {
    private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public boolean addLast(Runnable task) {
        return tasks.add(task);
    }

    /**
     * Returns null when the queue is empty.
     */
    public Object removeFirst() {
        return tasks.poll();
    }

    public int size() {
        return tasks.size();
    }
}
