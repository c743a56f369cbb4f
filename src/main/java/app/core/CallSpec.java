package app.core;

public final class CallSpec {
    public final BackgroundTask3 task;
    public final Object[] args;

    /**
     * Args are stored as passed; a call with no extra arguments yields an empty array.
     */
    public CallSpec(BackgroundTask3 task, Object... args) {
        this.task = task;
        this.args = args;
    }
}
