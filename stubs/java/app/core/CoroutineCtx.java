// Stand-in for kotlin's CoroutineContext under the name CoroutineCtx; it is d3.
package app.core;

public interface CoroutineCtx extends d3 {
}
