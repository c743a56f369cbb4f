// Stand-in for kotlinx.coroutines' ScopeCoroutine: a coroutine that resumes the continuation it wraps.
package app.core;

public abstract class AbstractContinuation extends ScopedCoroutine {
    protected final Continuation delegate;
    public final CoroutineContext context;

    public AbstractContinuation(Continuation delegate, CoroutineContext context) {
        this.delegate = delegate;
        this.context = context;
    }

    public void resumeWith(Object result) {
        tryResume(result);
    }

    public abstract void tryResume(Object result);
}
