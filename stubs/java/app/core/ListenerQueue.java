// Stand-in for Play Core's queue of task listeners: each is told once, when the task completes.
package app.core;

import java.util.ArrayDeque;
import java.util.Queue;

public class ListenerQueue implements CompletionListener {
    public final int kind;
    public final Queue<Callback> callbacks = new ArrayDeque<>();

    public ListenerQueue(int kind) {
        this.kind = kind;
    }

    public void add(Callback callback) {
        synchronized (callbacks) {
            callbacks.add(callback);
        }
    }

    /**
     * Here two threads can run callbacks at once, whereas Play Core's queue lets only one flush
     * run at a time.
     */
    public void dispatch(Task task) {
        while (true) {
            Callback callback;
            synchronized (callbacks) {
                callback = callbacks.poll();
            }
            if (callback == null) {
                return;
            }
            callback.dispatch(task);
        }
    }

    @Override
    public void onComplete(Task task) {
        dispatch(task);
    }
}
