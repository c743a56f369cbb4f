// Stand-in for Play Core's success-listener entry of a task: runs the listener on its executor when the task succeeds.
package app.core;

import java.util.concurrent.Executor;

public class ListenerEntry implements Callback {
    public final Executor executor;
    public final SuccessListener listener;

    public ListenerEntry(Executor executor, SuccessListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void dispatch(TaskResult task) {
        if (task.isSuccessful()) {
            Object result = ((Task) task).getResult();
            executor.execute(() -> listener.onSuccess(result));
        }
    }
}
