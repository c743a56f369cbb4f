// Stand-in for kotlin's CoroutineContext under the name CoroutineCtx; it is CoroutineContext.
package app.core;

public interface CoroutineCtx extends CoroutineContext {
}
