package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Read-only iterator over an array, walking from index 0 to the array's length.
 */
public final class ArrayIterator implements Iterator {
    public int index;

    public final Object[] items;

    /**
     * The array is kept as passed, so later changes to it show up in iteration.
     */
    public ArrayIterator(Object[] items) {
        this.items = items;
    }

    @Override
    public final boolean hasNext() {
        return index < items.length;
    }

    @Override
    public final Object next() {
        try {
            // The index is advanced before the access, so a failed access has to step it back
            return items[index++];
        } catch (ArrayIndexOutOfBoundsException e) {
            index--;
            // Past the end, the caller gets the Iterator-contract exception instead of the array
            // one.
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
