package app.core;

public abstract class ScheduledTask implements Runnable {
    /**
     * Holds the value passed as delay. Both fields stay mutable after construction.
     */
    public long time;
    public Dispatcher task;

    public ScheduledTask(long delay, Dispatcher task) {
        this.time = delay;
        this.task = task;
    }
}
