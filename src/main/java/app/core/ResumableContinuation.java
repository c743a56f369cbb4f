/*
 * Routes every resume through the atomic _decision field. In state 0 a resume only moves it to 2
 * and returns without dispatching; in state 1 it resumes the intercepted delegate with the value
 * wrapped as a result; any other state throws.
 */
package app.core;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class ResumableContinuation extends AbstractContinuation {

    private volatile int _decision;

    public static final AtomicIntegerFieldUpdater DECISION_UPDATER = AtomicIntegerFieldUpdater.newUpdater(ResumableContinuation.class, "_decision");

    @Override  // app.core.AbstractContinuation
    public final void resumeWith(Object obj) {
        tryResume(obj);
    }

    @Override  // app.core.AbstractContinuation
    public final void tryResume(Object resumedParamName) {
        while (true) {
            int i = DECISION_UPDATER.get(this);
            if (i == 0) {
                // A failed compare-and-set means the state changed since the read, so the loop
                // rereads it.
                if (DECISION_UPDATER.compareAndSet(this, 0, 2)) {
                    return;
                }
            } else if (i == 1) {
                CommonUtils.resume(Checks.intercept(delegate), CommonUtils.toResult(resumedParamName), null);
                return;
            } else {
                throw new IllegalStateException("Already resumed");
            }
        }
    }

    public ResumableContinuation(Continuation delegate, CoroutineContext context) {
        super(delegate, context);
    }
}
