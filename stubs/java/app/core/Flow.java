// Stand-in for kotlinx.coroutines' Flow.
package app.core;

public interface Flow {
    Object collect(Emitter emitter, CoroutineContext context);
}
