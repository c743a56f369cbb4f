// Stand-in for kotlin's BaseContinuationImpl: a continuation that runs its own code when resumed.
package app.core;

public abstract class BaseContinuation implements Continuation {
    public final Continuation completion;

    public BaseContinuation(Continuation completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);

    public void releaseIntercepted() {
    }
}
