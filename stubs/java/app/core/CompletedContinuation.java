// Stand-in for kotlin's CompletedContinuation: the marker left once an intercepted continuation is released.
package app.core;

public final class CompletedContinuation implements Continuation {
    public static final CompletedContinuation INSTANCE = new CompletedContinuation();

    @Override
    public CoroutineContext getContext() {
        throw new IllegalStateException("A released continuation has no context");
    }
}
