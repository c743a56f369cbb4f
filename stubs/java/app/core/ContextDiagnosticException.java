// Stand-in for kotlinx.coroutines' DiagnosticCoroutineContextException: names the context of a failure.
package app.core;

public final class ContextDiagnosticException extends RuntimeException {

    public ContextDiagnosticException(CoroutineContext context) {
        super(String.valueOf(context));
    }
}
