/*
 * Continuation base that keeps a coroutine context, which is taken from the completion unless one
 * is passed in. It lazily caches its intercepted form. intercepted() asks the context's
 * interceptor once and stores the result, and falls back to this when there is no interceptor or
 * the interceptor returns null. releaseIntercepted hands any wrapper other than this back to that
 * interceptor and then marks the cache slot.
 */
package app.core;

public abstract class SuspendContinuation extends BaseContinuation {
    private final CoroutineContext _context;
    private transient Continuation intercepted;

    public SuspendContinuation(Continuation completion) {
        this(completion, completion != null ? completion.getContext() : null);
    }

    @Override // app.core.Continuation
    public CoroutineContext getContext() {
        CoroutineContext context = this._context;
        // A null completion with no explicit context leaves the context null, and this check then
        // fails.
        Checks.checkNotNull(context);
        return context;
    }

    public final Continuation intercepted() {
        Continuation intercepted = this.intercepted;
        if (intercepted == null) {
            ContinuationInterceptor interceptor = (ContinuationInterceptor) getContext().get(InterceptorKey.INSTANCE);
            if (interceptor == null || (intercepted = interceptor.interceptContinuation(this)) == null) {
                intercepted = this;
            }
            this.intercepted = intercepted;
        }
        return intercepted;
    }

    public SuspendContinuation(Continuation continuation, CoroutineContext _context) {
        super(continuation);
        this._context = _context;
    }

    @Override // app.core.BaseContinuation
    public void releaseIntercepted() {
        Continuation intercepted = this.intercepted;
        if (intercepted != null && intercepted != this) {
            KeyedItem element = getContext().get(InterceptorKey.INSTANCE);
            Checks.checkNotNull(element);
            ((ContinuationInterceptor) element).releaseInterceptedContinuation(intercepted);
        }
        // Storing the completed marker instead of null means a later intercepted() call returns
        // the marker rather than intercepting again.
        this.intercepted = CompletedContinuation.INSTANCE;
    }
}
