// Stand-in for kotlinx.coroutines' CompletedExceptionally: the state of a job that failed.
package app.core;

public class FailedResult {
    public final boolean handled;
    public final Throwable cause;

    public FailedResult(boolean handled, Throwable cause) {
        this.handled = handled;
        this.cause = cause;
    }
}
