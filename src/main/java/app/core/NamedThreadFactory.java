/*
 * Creates threads from the default factory, with each runnable wrapped in a RunnableWrapper.
 * Threads are named with the prefix and a zero-based counter, so prefix "io" gives io[0], then
 * io[1].
 */
package app.core;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

    public final String namePrefix;
    public final AtomicInteger threadCount = new AtomicInteger();
    public final ThreadFactory defaultFactory;

    public NamedThreadFactory(String str) {
        defaultFactory = Executors.defaultThreadFactory();
        namePrefix = str;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = defaultFactory.newThread(new RunnableWrapper(runnable, 0));
        int andIncrement = threadCount.getAndIncrement();
        String str = namePrefix;
        // The 13 extra characters only presize the builder for the brackets and the number.
        thread.setName(new StringBuilder(13 + str.length()).append(str).append("[").append(andIncrement).append("]").toString());
        return thread;
    }
}
