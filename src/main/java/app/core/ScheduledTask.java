/*
 * Runnable holding a mutable time, initialized from delay, and a task context.
 */
package app.core;

public abstract class ScheduledTask implements Runnable {
    public long time;
    public TaskContext task;

    public ScheduledTask(long delay, TaskContext task) {
        this.time = delay;
        this.task = task;
    }
}
