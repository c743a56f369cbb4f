// Stand-in for kotlin's CoroutineContext under the name ScopeContext; it is CoroutineContext.
package app.core;

public interface ScopeContext extends CoroutineContext {
}
