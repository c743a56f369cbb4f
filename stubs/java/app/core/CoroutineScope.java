// Stand-in for kotlinx.coroutines' CoroutineScope.
package app.core;

public interface CoroutineScope {
    CoroutineContext getCoroutineContext();
}
