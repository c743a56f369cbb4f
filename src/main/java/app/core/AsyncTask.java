/*
 * Base class for one-shot background tasks that run on shared static thread pools and send
 * progress to the main thread. A subclass supplies doInBackground and onPostExecute. The
 * constructor wraps a per-task callable in a future, and that future is what an executor runs.
 * Starting a task moves state from 1 (pending) to 2, so any later start meets the state check in
 * executeOnExecutor. execute and executeOnSerialPool first try a ThreadPoolExecutor and fall back
 * to serialPool when it rejects the task, while publishProgress posts through the shared
 * main-looper handler.
 */
package app.core;

import android.os.Looper;
import android.os.Process;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AsyncTask {
    //region Fields
    public static final LinkedBlockingQueue poolQueue;
    public static final ThreadPoolExecutor poolExecutor;
    public static final LinkedBlockingQueue serialQueue;
    public static final ThreadPoolExecutor serialExecutor;
    public static final SerialExecutor serialPool;
	public static final MainThreadHandler mainHandler;
	public final AtomicBoolean taskStarted = new AtomicBoolean();
    public final WorkerCallable workerTask;
    public final WorkerFuture futureTask;
    // 1 = pending, 2 = running
    public volatile int state = 1;
    //endregion

    //region Initialization
    public AsyncTask() {
        this(Process.THREAD_PRIORITY_BACKGROUND);
	}

    public AsyncTask(int priority) {
        // The future wraps the callable, so handing futureTask to an executor is what runs the
        // work; the priority is kept with the callable.
        workerTask = new WorkerCallable(this, priority);
        futureTask = new WorkerFuture(this, workerTask);
    }
    //endregion

    //region Overrides
    public void onPrepare() {
    }

    public abstract Object doInBackground(Object... params);

    public void onProgressUpdate(Object... params) {
    }

    public abstract void onPostExecute(Object obj);

    public void onStart() {
    }
    //endregion

    //region Execution methods
    public final void executeOnExecutor(Executor executor, Object... params) {
        if (state != 1) {
            int k = StringUtils.ordinalOf(state);
            if (k == 1)
                throw new IllegalStateException("Cannot execute task: the task is already running.");
            if (k == 2)
                throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
        }
        // The state is set before onPrepare and before queuing, so onPrepare runs on the calling
        // thread and params are on the callable before the future can run.
        state = 2;
        onPrepare();
        workerTask.params = params;
        executor.execute(futureTask);
    }

    public final void execute(Object... params) {
        if (poolQueue.size() < 20) {
            try {
                executeOnExecutor(poolExecutor, params);
			}
            catch (RejectedExecutionException e) {
                // executeOnExecutor already set state to 2 before the pool threw, so it is reset
                // to 1 to pass the check again; onPrepare runs a second time on this path.
                state = 1;
                executeOnExecutor(serialPool, params);
            }
		}
        else {
            executeOnExecutor(serialPool, params);
        }
	}

    public final void executeOnSerialPool(Object... params) {
        if (serialQueue.size() < 20) {
            try {
                executeOnExecutor(serialExecutor, params);
			}
            catch (RejectedExecutionException e) {
                state = 1;
				executeOnExecutor(serialPool, params);
			}
		}
        else {
			executeOnExecutor(serialPool, params);
        }
	}

	public final void publishProgress(Object... params) {
        // Progress goes as message 2, carrying this task and the params, to the main-looper
        // handler, so it is handled on the main thread; nothing is posted once the future is
        // cancelled.
        if (!futureTask.isCancelled()) {
            mainHandler.obtainMessage(2, new CallSpec(this, params)).sendToTarget();
		}
	}
	//endregion

    //region Fixed values
    static {
        PoolThreadFactory factory = new PoolThreadFactory(0);
        poolQueue = new LinkedBlockingQueue(10);
        TimeUnit unit = TimeUnit.SECONDS;
        // Each pool keeps 5 core threads, grows to 128 and lets idle extra threads go after 1
        // second. With a queue bounded at 10, tasks wait once 5 threads are busy; when the queue
        // is full, new threads start; with 128 busy and the queue full, execute throws
        // RejectedExecutionException.
        poolExecutor = new ThreadPoolExecutor(5, 128, 1L, unit, poolQueue, factory);
        PoolThreadFactory factory2 = new PoolThreadFactory(1);
        serialQueue = new LinkedBlockingQueue(10);
        serialExecutor = new ThreadPoolExecutor(5, 128, 1L, unit, serialQueue, factory2);
        serialPool = new SerialExecutor();
        mainHandler = new MainThreadHandler(Looper.getMainLooper());
    }
    //endregion
}
