// Stand-in for the desugared Predicate's default and static methods, which PredicateWrapper calls.
package app.core;

import java.util.Objects;
import java.util.function.Predicate;

public final class PredicateDefaults {

    /**
     * A null second predicate throws only when tested here, while Predicate's and and or throw at
     * once.
     */
    public static Predicate and(Predicate first, Predicate second) {
        return value -> first.test(value) && second.test(value);
    }

    public static Predicate or(Predicate first, Predicate second) {
        return value -> first.test(value) || second.test(value);
    }

    public static Predicate negate(Predicate predicate) {
        return value -> !predicate.test(value);
    }

    public static boolean isEqual(Object target, Object value) {
        return Objects.equals(target, value);
    }

    public static boolean testNegated(Predicate predicate, Object value) {
        return !predicate.test(value);
    }
}
