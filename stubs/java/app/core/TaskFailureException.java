// Stand-in for Play Core's unchecked wrapper of a failed task's exception.
package app.core;

public class TaskFailureException extends RuntimeException {
    public TaskFailureException(Exception cause) {
        super(cause);
    }
}
