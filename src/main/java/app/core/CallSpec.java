/*
 * Bundles an AsyncTask with an argument array, keeping both as passed in.
 */
package app.core;

public final class CallSpec {
    public final AsyncTask task;
    public final Object[] args;

    public CallSpec(AsyncTask task, Object... args) {
        this.task = task;
        this.args = args;
    }
}
