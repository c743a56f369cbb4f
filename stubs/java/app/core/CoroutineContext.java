// Stand-in for kotlin's CoroutineContext under the name CoroutineContext; it is d3.
package app.core;

public interface CoroutineContext extends d3 {
}
