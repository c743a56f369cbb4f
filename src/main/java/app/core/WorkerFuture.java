package app.core;

import java.util.concurrent.CancellationException;
import java.util.concurrent.FutureTask;

/**
 * The future of a task: when it ends without having run (cancelled before start), the result is
 * still posted once so the task reaches its final state.
 */
public final class WorkerFuture extends FutureTask<Object> {
    public final AsyncTask task;

    public WorkerFuture(AsyncTask task, WorkerCallable callable) {
        super(callable);
        this.task = task;
    }

    @Override
    protected void done() {
        if (!task.taskStarted.get()) {
            Object result = null;
            try {
                result = get();
            } catch (CancellationException | InterruptedException ignored) {
            } catch (Exception e) {
                throw new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
            }
            postResult(task, result);
        }
    }

    /**
     * Message 1 hands the result to the main thread, which calls onPostExecute.
     */
    public static Object postResult(AsyncTask task, Object result) {
        AsyncTask.mainHandler.obtainMessage(1, new CallSpec(task, result)).sendToTarget();
        return result;
    }
}
