/*
 * Caps how many tasks run at once on an underlying dispatcher. dispatch and dispatchYield queue
 * the task, then claim a worker slot if fewer than parallelism are running. They forward the next
 * queued task wrapped in a TimeoutTask. runningWorkers counts the claimed slots, changes only
 * through RUNNING_WORKERS, and takeNextTask releases a slot when the queue runs empty.
 */
package app.core;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class LimitedDispatcher extends CoroutineDispatcher implements DelaySupport {
    public static final AtomicIntegerFieldUpdater RUNNING_WORKERS = AtomicIntegerFieldUpdater.newUpdater(LimitedDispatcher.class, "runningWorkers");
    public final CoroutineDispatcher dispatcher;
    public final int parallelism;
    public final Object lock;
    /**
     * Must remain a volatile int for AtomicIntegerFieldUpdater to update it.
     */
    private volatile int runningWorkers;
    public final TaskQueue queue;

    public LimitedDispatcher(CoroutineDispatcher dispatcher, int parallelism) {
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
        this.queue = new TaskQueue();
        this.lock = new Object();
    }

    /**
     * Returns the next task, or null after releasing this worker's slot. The recheck under lock
     * catches a task added between the empty poll and the decrement; in that case the slot is
     * reclaimed and polling resumes.
     */
    public final Runnable takeNextTask() {
        Runnable runnable;
        while (true) {
            runnable = (Runnable) this.queue.removeFirst();
            if (runnable != null) {
                break;
            }
            synchronized (this.lock) {
                RUNNING_WORKERS.decrementAndGet(this);
                if (this.queue.size() == 0) {
                    runnable = null;
                    break;
                }
                RUNNING_WORKERS.incrementAndGet(this);
            }
        }
        return runnable;
    }

    public final boolean tryAcquireWorker() {
        synchronized (this.lock) {
            // The check and the increment share the lock, so two callers cannot both take the last
            // free slot.
            if (RUNNING_WORKERS.get(this) >= this.parallelism) {
                return false;
            }
            RUNNING_WORKERS.incrementAndGet(this);
            return true;
        }
    }

    @Override
    public final void dispatch(CoroutineContext context, Runnable runnable) {
        this.queue.addLast(runnable);
        // This unlocked pre-check skips the lock when every slot is taken; tryAcquireWorker
        // repeats the check under the lock.
        if (RUNNING_WORKERS.get(this) < this.parallelism) {
            if (tryAcquireWorker()) {
                Runnable takeNextTask = takeNextTask();
                if (takeNextTask != null) {
                    Runnable timeoutTask = new TimeoutTask(this, takeNextTask, 24);
                    this.dispatcher.dispatch(this, timeoutTask);
                }
            }
        }
    }

    @Override
    public final void dispatchYield(CoroutineContext context, Runnable runnable) {
        this.queue.addLast(runnable);
        if (RUNNING_WORKERS.get(this) < this.parallelism) {
            if (tryAcquireWorker()) {
                Runnable takeNextTask = takeNextTask();
                if (takeNextTask != null) {
                    Runnable timeoutTask = new TimeoutTask(this, takeNextTask, 24);
                    this.dispatcher.dispatchYield(this, timeoutTask);
                }
            }
        }
    }

    @Override
    public final CoroutineDispatcher limitedParallelism(int i) {
        CommonUtils.requirePositiveParallelism(i);
        // A limit at or above this one adds no restriction, so this dispatcher is returned.
        return i >= this.parallelism ? this : super.limitedParallelism(i);
    }
}
