package app.core;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;


/**
 * Passes on the values of the flow given to the constructor, leaving out each one whose key is
 * equivalent to the previous one's. By default a value is its own key, and equal keys are
 * equivalent.
 */
public final class DistinctFlow implements Flow {

    public final Flow upstream;
    public final Function1 keySelector;
    public final Function2 areEquivalent;

    public DistinctFlow(Flow upstream) {
        this.upstream = upstream;
        this.keySelector = DefaultKeySelector.INSTANCE;
        this.areEquivalent = DefaultAreEquivalent.INSTANCE;
    }

    @Override
    public final Object collect(Emitter emitter, CoroutineContext coroutineContext) {
        ValueHolder valueHolder = new ValueHolder();
        // The NO_VALUE sentinel marks that nothing has been emitted yet; a null value would be
        // ambiguous.
        valueHolder.value = RuntimeHelpers.NO_VALUE;
        DistinctFlowCollector collector = new DistinctFlowCollector(this, valueHolder, emitter);
        Object result = this.upstream.collect(collector, coroutineContext);
        // A suspension marker must be passed up unchanged; otherwise collection finished and Unit
        // is returned.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;

    }

}
