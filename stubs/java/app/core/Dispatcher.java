// Stand-in for kotlinx.coroutines' TaskContext: a task mode given at construction.
package app.core;

public class Dispatcher {
    public final int mode;

    public Dispatcher(int mode) {
        this.mode = mode;
    }
}
