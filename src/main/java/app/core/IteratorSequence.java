/*
 * Kotlin Sequence whose iterator depends on mode. Mode 0 treats source as a coroutine block and
 * builds a fresh SequenceIterator, driven by a continuation over that block, on every iterator
 * call. Any other mode casts source to an Iterator and returns that same object on every call.
 */
package app.core;

import java.util.Iterator;

import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;

public final class IteratorSequence implements Sequence {

    public final int mode;
    public final Object source;

    public IteratorSequence(Object source, int i) {
        this.mode = i;
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        switch (this.mode) {
            case 0:
                Function2 coroutineBlock = (Function2) this.source;
                RuntimeHelpers.checkParameterNotNull(coroutineBlock, "block");
                SequenceIterator iterator = new SequenceIterator();
                iterator.nextStep = RuntimeHelpers.createContinuation(iterator, iterator, coroutineBlock);
                return iterator;
        }
        return (Iterator) this.source;
    }
}
