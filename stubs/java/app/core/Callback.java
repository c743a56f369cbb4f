// Stand-in for Play Core's task listener entry: told when its task completes.
package app.core;

public interface Callback {
    void dispatch(TaskResult task);
}
