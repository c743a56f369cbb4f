// Stand-in for kotlinx.coroutines' CoroutineExceptionHandler as UiSettings.handleCoroutineException calls it.
package app.core;

public abstract class CoroutineErrorHandlerImpl implements CoroutineErrorHandler {
    public abstract void handleException(CoroutineContext context, Throwable exception);
}
