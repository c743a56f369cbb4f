// Stand-in for kotlinx.coroutines' ScopeCoroutine as a job: the member UiSettings.startUndispatchedOrReturn calls.
package app.core;

public class ScopedCoroutine {

    /**
     * This stand-in has no children to wait for, so the proposed state is final at once.
     */
    public Object makeCompletingOnce(Object proposedUpdate) {
        return proposedUpdate;
    }
}
