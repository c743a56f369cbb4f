/*
 * A two-argument function object, shared as CREATE_SEGMENT, that builds a SemaphoreSegment from a
 * numeric id and the previous segment. The id is unboxed to long and 0 is passed as the third
 * constructor argument.
 */
package app.core;

import kotlin.jvm.functions.Function2;

public final class CreateSegmentFunction extends FunctionReferenceImpl implements Function2 {
    public static final CreateSegmentFunction CREATE_SEGMENT = new CreateSegmentFunction(2, SemaphoreSupport.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    @Override
    public final Object invoke(Object id, Object prev) {
        // Any Number subtype is accepted for the id; a non-Number id throws ClassCastException.
        long longValue = ((Number) id).longValue();
        SemaphoreSegment prevSegment = (SemaphoreSegment) prev;
        return new SemaphoreSegment(longValue, prevSegment, 0);
    }

    public CreateSegmentFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
