/*
 * Provides small array and collection helpers that pick the cheapest result shape for the input
 * size, which means results from the empty and single-element cases must not be mutated.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.EmptyList;

public abstract class CollectionUtilsKt extends Checks {
    /**
     * Copies the half-open range source[startIndex, endIndex) into destination starting at
     * destinationOffset. For example, startIndex 2 and endIndex 5 copy three elements.
     * Out-of-range indices make System.arraycopy throw.
     */
    public static final void copyInto(Object[] source, int destinationOffset, Object[] destination, int startIndex, int endIndex) {
        Checks.checkNotNullParameter(source, "<this>");
        Checks.checkNotNullParameter(destination, "destination");
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
    }

    /**
     * Only two or more elements give a fresh ArrayList. The empty case returns the shared
     * EmptyList instance and one element goes through singletonList, so do not rely on mutating
     * the result.
     */
    public static List toList(Object[] array) {
        switch (array.length) {
            case 0:
                return EmptyList.INSTANCE;
            case 1:
                return CommonUtils.singletonList(array[0]);
            default:
                return new ArrayList(new ArrayAsCollection(array));
        }
    }

    public static final void putAllPairs(ArrayList pairs, LinkedHashMap destination) {
        // Adds the pairs in list order, so a later pair with the same key overwrites an earlier
        // one.
        for (Pair pair : (ArrayList<Pair>) pairs) {
            destination.put(pair.first, pair.second);
        }
    }

    public static Map toMap(ArrayList pairs) {
        // No pairs give the shared EmptyMap and one pair gives an immutable singletonMap. Two or
        // more go into a LinkedHashMap that keeps insertion order, and a repeated key keeps its
        // last value.
        Map result = EmptyMap.INSTANCE;
        switch (pairs.size()) {
            case 0:
                break;
            case 1:
                Pair pair = (Pair) pairs.get(0);
                Checks.checkNotNullParameter(pair, "pair");
                result = Collections.singletonMap(pair.first, pair.second);
                Checks.checkNotNullExpressionValue(result, "singletonMap(pair.first, pair.second)");
                break;
            default:
                // mapCapacity sizes the map for the pair count up front.
                LinkedHashMap destination = new LinkedHashMap(Checks.mapCapacity(pairs.size()));
                putAllPairs(pairs, destination);
                result = destination;
                break;
        }
        return result;
    }
}
