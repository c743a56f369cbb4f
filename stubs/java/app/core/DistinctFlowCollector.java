// Stand-in for kotlinx.coroutines' distinctUntilChanged collector: it passes on a value only when its key changed.
package app.core;

import kotlin.Unit;

/**
 * Skips values whose key matches the last passed key; stores each key it passes.
 */
public final class DistinctFlowCollector implements Emitter {
    public final DistinctFlow flow;
    public final ValueHolder previousKey;
    public final Emitter downstream;

    public DistinctFlowCollector(DistinctFlow flow, ValueHolder previousKey, Emitter downstream) {
        this.flow = flow;
        this.previousKey = previousKey;
        this.downstream = downstream;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        Object key = flow.keySelector.invoke(value);
        Object previous = previousKey.value;
        if (previous != RuntimeHelpers.NO_VALUE && Boolean.TRUE.equals(flow.areEquivalent.invoke(previous, key))) {
            return Unit.INSTANCE;
        }
        previousKey.value = key;
        return downstream.emit(value, continuation);
    }
}
