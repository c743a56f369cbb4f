/*
 * Runs coroutine-style tasks on a wrapped Executor and treats two dispatchers as equal when they
 * wrap the same executor instance. If the executor is a ScheduledThreadPoolExecutor, construction
 * tries to switch on its remove-on-cancel policy. A rejected task cancels the context's job and is
 * handed to a fallback dispatcher.
 */
package app.core;

import java.io.Closeable;
import java.lang.reflect.Method;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class ExecutorDispatcher extends BaseDispatcher implements Closeable {

    public final Executor executor;


    public ExecutorDispatcher(Executor executor) {
        this.executor = executor;
        try {
            ScheduledThreadPoolExecutor preventableExecutor = executor instanceof ScheduledThreadPoolExecutor ? (ScheduledThreadPoolExecutor)executor : null;
            if (preventableExecutor != null) {
                // The reflected method comes from ExecutorReflection and may be null. Any
                // Throwable from the lookup or the invoke is swallowed, so construction never
                // fails at this step.
                Method removeOnCancelMethod = ExecutorReflection.setRemoveOnCancelPolicy;
                if (removeOnCancelMethod != null) {
                    removeOnCancelMethod.invoke(preventableExecutor, Boolean.TRUE);
                }
            }
            return;
        }
        catch (Throwable throwable) {

        }
    }

    @Override
    public void close() {
        ExecutorService executorService;
        Executor executor2 = this.executor;
        // Only an ExecutorService can be shut down. A plain Executor is left running.
        if (executor2 instanceof ExecutorService) {
            executorService = (ExecutorService)executor2;
        } else {

            executorService = null;
        }
        if (executorService != null) {
            executorService.shutdown();
        }
    }

    public boolean equals(Object other) {
        // Equality uses the executor's identity, not its equals. hashCode matches this by using
        // identityHashCode.
        return other instanceof ExecutorDispatcher && ((ExecutorDispatcher)other).executor == this.executor;
    }

    public int hashCode() {
        return System.identityHashCode(this.executor);
    }

    public String toString() {
        return this.executor.toString();
    }

    @Override
    public void dispatch(Continuation context, Runnable block) {
        try {
            this.executor.execute(block);
        } catch (RejectedExecutionException e) {
            // The rejection is kept as the cause, so the job's cancellation shows why the task
            // could not run.
            CancellationException cancellation = new CancellationException("The task was rejected");
            cancellation.initCause(e);
            Job job = (Job)context.get(ContextKeys.job);
            if (job != null) {
                job.cancelWith(cancellation);
            }
            // The block is still handed to the fallback after the job is cancelled, so it is not
            // silently dropped.
            DispatcherRegistry.fallback.dispatch(context, block);
            return;
        }
    }
}
