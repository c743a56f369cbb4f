// Stand-in for kotlin's ArrayAsCollection: a read-only collection view of an array.
package app.core;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Iterator;

public final class ArrayAsCollection extends AbstractCollection {
    public final Object[] values;

    public ArrayAsCollection(Object[] values) {
        this.values = values;
    }

    @Override
    public Iterator iterator() {
        return Arrays.asList(values).iterator();
    }

    @Override
    public int size() {
        return values.length;
    }

    /**
     * This always copies; Kotlin's returns the array itself for varargs.
     */
    @Override
    public Object[] toArray() {
        return values.clone();
    }
}
