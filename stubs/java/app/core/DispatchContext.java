// Stand-in for kotlin's CoroutineContext under the name DispatchContext; it is CoroutineContext.
package app.core;

public interface DispatchContext extends CoroutineContext {
}
