/*
 * Predicate that picks its test by mode. Mode 0 checks the argument against operand with
 * PredicateDefaults.isEqual. Any other mode casts operand to a Predicate and returns
 * PredicateDefaults.testNegated for it. and, or and negate pass this wrapper to PredicateDefaults,
 * so they compose the same way in both modes.
 */
package app.core;

import java.util.function.Predicate;

public final class PredicateWrapper implements Predicate {

    public final int mode;
    public final Object operand;

    public PredicateWrapper(Object obj, int i) {
        this.mode = i;
        this.operand = obj;
    }

    @Override
    public final Predicate and(Predicate predicate) {
        return PredicateDefaults.and(this, predicate);
    }

    @Override
    public final Predicate negate() {
        switch (this.mode) {
            case 0:
                return PredicateDefaults.negate(this);
            default:
                return PredicateDefaults.negate(this);
        }
    }

    @Override
    public final Predicate or(Predicate predicate) {
        return PredicateDefaults.or(this, predicate);
    }

    @Override
    public final boolean test(Object obj) {
        switch (mode) {
            case 0:
                return PredicateDefaults.isEqual(operand, obj);
        }
        // A non-zero mode whose operand is not a Predicate throws ClassCastException here.
        return PredicateDefaults.testNegated((Predicate) operand, obj);
    }

}
