// Stand-in for kotlin's CoroutineContext; the context members are those of Continuation.
package app.core;

public interface CoroutineContext extends Continuation {
}
