// Stand-in for kotlinx.coroutines' Flow.
package app.core;

public interface ValueFlow {
    Object collect(Emitter emitter, CoroutineContext context);
}
