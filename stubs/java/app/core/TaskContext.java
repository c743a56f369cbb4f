// Stand-in for kotlinx.coroutines' TaskContext: a task mode given at construction.
package app.core;

public class TaskContext {
    public final int mode;

    public TaskContext(int mode) {
        this.mode = mode;
    }
}
