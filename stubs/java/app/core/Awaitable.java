// Stand-in for Play Core's blocking wait for a task.
package app.core;

public interface Awaitable {
    void awaitCompletion();
}
