/*
 * Continuation that, when resumed, stores the result, sets the top bit of label and calls the
 * collector's emit again with a null value and itself.
 */
package app.core;

public final class SuspendingEmitter extends SuspendContinuation {
    public Object result;
    public int label;
    public final Emitter collector;

    public SuspendingEmitter(Emitter collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of label as
        // they were.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
