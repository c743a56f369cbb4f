/*
 * Implements yieldAll for a sequence builder. A non-empty sequence's iterator is handed to the
 * SequenceIterator this scope is, and the caller suspends. An empty sequence returns at once.
 */
package app.core;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.sequences.Sequence;

public abstract class SequenceScope {
    /**
     * Returns COROUTINE_SUSPENDED when the sequence has elements and Unit when it is empty.
     */
    public final Object yieldAll(Sequence sequence, Continuation frame) {
        Iterator it = sequence.iterator();
        // The scope must be a SequenceIterator at run time, or this cast throws
        // ClassCastException.
        SequenceIterator sequenceIterator = (SequenceIterator) this;
        boolean hasNext = it.hasNext();
        CoroutineSingletons coroutineSuspend = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        Object obj;
        if (!hasNext) {
            obj = unit;
        } else {
            // suspend until the collected iterator is consumed
            sequenceIterator.nextIterator = it;
            sequenceIterator.state = 2;
            sequenceIterator.nextStep = frame;
            RuntimeHelpers.checkParameterNotNull(frame, "frame");
            obj = coroutineSuspend;
        }
        // obj is only ever the suspend marker or Unit, so this returns it as is.
        return obj == coroutineSuspend ? obj : unit;
    }
}
