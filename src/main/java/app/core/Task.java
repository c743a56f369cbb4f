/*
 * A one-shot result holder. setResult or setError completes it once under the lock, and any later
 * completion throws. getResult returns the value, throws TaskFailureException wrapping a stored
 * error, or throws IllegalStateException while pending. Listeners are dispatched after the lock is
 * released, and notifyListeners dispatches again only once the task is complete.
 */
package app.core;

public final class Task implements TaskResult {
    public final Object lock = new Object();
    public final ListenerQueue listeners = new ListenerQueue(1);
    public boolean complete;
    public Exception error;
    public Object result;

    public final Exception getError() {
        Exception exception;
        synchronized (this.lock) {
            exception = this.error;
        }
        return exception;
    }

    public final Object getResult() {
        Object o;
        synchronized (this.lock) {
            if (this.complete) {
                Exception exception = this.error;
                if (exception == null) {
                    o = this.result;
                } else {
                    throw new TaskFailureException(exception);
                }
            } else {
                throw new IllegalStateException("Task is not yet complete");
            }
        }
        return o;
    }

    public final boolean isSuccessful() {
        boolean z;
        synchronized (this.lock) {
            // A completed task with a null error counts as success, even when its result is null.
            z = this.complete && this.error == null;
        }
        return z;
    }

    public final void setError(Exception exception) {
        synchronized (this.lock) {
            // setError(null) completes the task as a success with a null result.
            if (!this.complete) {
                this.complete = true;
                this.error = exception;
            } else {
                throw new IllegalStateException("Task is already complete");
            }
        }
        this.listeners.dispatch(this);
    }

    public final void setResult(Object obj) {
        synchronized (this.lock) {
            if (!this.complete) {
                this.complete = true;
                this.result = obj;
            } else {
                throw new IllegalStateException("Task is already complete");
            }
        }
        this.listeners.dispatch(this);
    }

    public final void notifyListeners() {
        synchronized (this.lock) {
            // Before completion nothing is dispatched, since the completing setter dispatches
            // itself.
            if (this.complete) {
            } else {
                return;
            }
        }
        this.listeners.dispatch(this);
    }
}
