// Stand-in for kotlinx.coroutines' ScopeCoroutine: a coroutine that resumes the continuation it wraps.
package app.core;

public abstract class AbstractContinuation extends ScopedCoroutine {
    protected final V2 delegate;
    public final d3 context;

    public AbstractContinuation(V2 delegate, d3 context) {
        this.delegate = delegate;
        this.context = context;
    }

    public void resumeWith(Object result) {
        tryResume(result);
    }

    public abstract void tryResume(Object result);
}
