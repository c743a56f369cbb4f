// Stand-in for Play Core's Task as its listeners see it; Task is the one implementation.
package app.core;

public interface TaskResult {
    boolean isSuccessful();
}
