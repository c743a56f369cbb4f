/*
 * Callback that turns a TaskResult into a result object through then.
 */
package app.core;

public interface ResultMapper {
    Object then(TaskResult result);
}
