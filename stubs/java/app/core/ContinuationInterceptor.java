// Stand-in for kotlin's ContinuationInterceptor: the context element that wraps continuations.
package app.core;

public interface ContinuationInterceptor extends KeyedItem {

    Continuation interceptContinuation(Continuation continuation);

    void releaseInterceptedContinuation(Continuation continuation);
}
