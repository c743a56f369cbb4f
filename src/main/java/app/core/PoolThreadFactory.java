package app.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the threads of a task pool: pool 0 is the main pool, pool 1 the serial one.
 */
public final class PoolThreadFactory implements ThreadFactory {
    public final int pool;
    public final AtomicInteger count = new AtomicInteger(1);

    public PoolThreadFactory(int pool) {
        this.pool = pool;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "task-pool-" + pool + " #" + count.getAndIncrement());
    }
}
