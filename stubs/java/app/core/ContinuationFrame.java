// Stand-in for kotlin's ContinuationImpl as SuspendLambda extends it: a frame that knows its completion.
package app.core;

public abstract class ContinuationFrame {
    private final CoroutineContext completion;

    public ContinuationFrame(CoroutineContext completion) {
        this.completion = completion;
    }

    public Object getCompletion() {
        return completion;
    }
}
