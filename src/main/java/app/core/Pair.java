/*
 * Immutable, serializable pair of two nullable objects with value equality. equals compares both
 * slots with Checks.areEqual, and hashCode mixes both hashes, counting null as 0.
 */
package app.core;

import java.io.Serializable;

public final class Pair implements Serializable {
    public final Object first;
    public final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair) other;
        Object otherFirst = pair.first;
        return Checks.areEqual(first, otherFirst) && Checks.areEqual(second, pair.second);
    }

    @Override
    public final int hashCode() {
        Object f = first;
        // Example: with a first hash of 2 and a second hash of 3, the result is 2*31+3 = 65.
        int hash = (f == null ? 0 : f.hashCode()) * 31;
        Object s = second;
        return hash + (s != null ? s.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Prints the pair as "(first, second)", with null slots shown as null.
        return "(" + first + ", " + second + ")";
    }
}
