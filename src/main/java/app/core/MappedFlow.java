package app.core;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;


/**
 * Wraps the mapNotNull flow given to the constructor, with default dispatch and buffer policies.
 */
public final class MappedFlow implements ValueFlow {

    public final ValueFlow upstream;
    public final Function1 dispatchPolicy;
    public final Function2 bufferPolicy;

    public MappedFlow(ValueFlow block) {
        this.upstream = block;
        this.dispatchPolicy = DefaultFlowFunction.INSTANCE;
        this.bufferPolicy = DefaultFlowBlock.INSTANCE;
    }

    @Override
    public final Object collect(Emitter emitter, CoroutineContext coroutineContext) {
        ValueHolder valueHolder = new ValueHolder();
        // The NO_VALUE sentinel marks that nothing has been emitted yet; a null value would be
        // ambiguous.
        valueHolder.value = RuntimeHelpers.NO_VALUE;
        MappedFlowCollector collector = new MappedFlowCollector(this, valueHolder, emitter);
        Object result = this.upstream.collect(collector, coroutineContext);
        // A suspension marker must be passed up unchanged; otherwise collection finished and Unit
        // is returned.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;

    }

}
