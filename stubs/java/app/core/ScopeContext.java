// Stand-in for kotlin's CoroutineContext under the name ScopeContext; it is d3.
package app.core;

public interface ScopeContext extends d3 {
}
