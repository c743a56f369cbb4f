/*
 * Settles one shared outcome for an atomic operation: the field _consensus starts at
 * ResultNotifier.NO_DECISION and the first compare-and-set replaces it. Subclasses supply
 * createValue, which builds a candidate, and onDecided, which receives the winning outcome.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class OnceDecider extends AtomicOp {
    public static final AtomicReferenceFieldUpdater consensusUpdater = AtomicReferenceFieldUpdater.newUpdater(OnceDecider.class, Object.class, "_consensus");
    private volatile Object _consensus = ResultNotifier.NO_DECISION;

    // Only the first value stored wins; later callers get that same value.
    @Override
    public final Object decide(Object obj) {
        AtomicReferenceFieldUpdater updater = consensusUpdater;
        Object current = updater.get(this);
        if (current == ResultNotifier.NO_DECISION) {
            // createValue may run in several racing threads; the loop retries only while still
            // undecided, and onDecided runs for every caller with the winner.
            TaggedText value = createValue(obj);
            current = updater.get(this);
            if (current == ResultNotifier.NO_DECISION) {
                do {
                    if (updater.compareAndSet(this, ResultNotifier.NO_DECISION, value)) {
                        current = value;
                        break;
                    }
                    current = updater.get(this);
                } while (current == ResultNotifier.NO_DECISION);
            }
        }
        onDecided(obj, current);
        return current;
    }

    public abstract void onDecided(Object obj, Object decision);

    public abstract TaggedText createValue(Object obj);
}
