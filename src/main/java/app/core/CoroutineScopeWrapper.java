/*
 * Holds one CoroutineContext fixed at construction and exposes it as a CoroutineScope. toString
 * prints "CoroutineScope(coroutineContext=X)", where X is the context's own string.
 */
package app.core;

public final class CoroutineScopeWrapper implements CoroutineScope {
    public final CoroutineContext coroutineContext;

    public CoroutineScopeWrapper(CoroutineContext coroutineContext) {
        this.coroutineContext = coroutineContext;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }

    @Override
    public final String toString() {
        return "CoroutineScope(coroutineContext=" + this.coroutineContext + ')';
    }
}
