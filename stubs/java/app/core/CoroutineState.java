// Stand-in for kotlin's CoroutineSingletons under the name UiSettings uses; CoroutineState.COROUTINE_SUSPENDED is CoroutineSuspend's.
package app.core;

public final class CoroutineState extends CoroutineSuspend {
    private CoroutineState() {
    }
}
