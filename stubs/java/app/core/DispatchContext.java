// Stand-in for kotlin's CoroutineContext under the name DispatchContext; it is d3.
package app.core;

public interface DispatchContext extends d3 {
}
