// Stand-in for kotlin's CoroutineSingletons: the marker a suspending call returns when it suspended.
package app.core;

public class CoroutineSuspend {
    public static final CoroutineSuspend COROUTINE_SUSPENDED = new CoroutineSuspend();

    CoroutineSuspend() {
    }
}
