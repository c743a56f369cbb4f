// Stand-in for kotlinx.coroutines' CoroutineExceptionHandler as a type.
package app.core;

public interface CoroutineErrorHandler {
}
