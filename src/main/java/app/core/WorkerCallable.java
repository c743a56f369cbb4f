package app.core;

import android.os.Process;

import java.util.concurrent.Callable;

/**
 * Runs a task's doInBackground at the task's thread priority, then posts the result to the main
 * thread.
 */
public final class WorkerCallable implements Callable<Object> {
    public final AsyncTask task;
    public final int priority;
    public Object[] params;

    public WorkerCallable(AsyncTask task, int priority) {
        this.task = task;
        this.priority = priority;
    }

    @Override
    public Object call() {
        task.taskStarted.set(true);
        Process.setThreadPriority(priority);
        Object result = task.doInBackground(params);
        return WorkerFuture.postResult(task, result);
    }
}
