// Stand-in for kotlinx.coroutines' distinctUntilChanged collector: it passes on a value only when its key changed.
package app.core;

import kotlin.Unit;

public final class MappedFlowCollector implements Emitter {
    public final MappedFlow flow;
    public final ValueHolder previousKey;
    public final Emitter downstream;

    public MappedFlowCollector(MappedFlow flow, ValueHolder previousKey, Emitter downstream) {
        this.flow = flow;
        this.previousKey = previousKey;
        this.downstream = downstream;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        Object key = flow.dispatchPolicy.invoke(value);
        Object previous = previousKey.value;
        if (previous != RuntimeHelpers.NO_VALUE && Boolean.TRUE.equals(flow.bufferPolicy.invoke(previous, key))) {
            return Unit.INSTANCE;
        }
        previousKey.value = key;
        return downstream.emit(value, continuation);
    }
}
