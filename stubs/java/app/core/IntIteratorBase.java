// Stand-in for kotlin's IntIterator: an Iterator of ints whose next boxes nextInt.
package app.core;

import java.util.Iterator;

public abstract class IntIteratorBase implements Iterator {

    @Override
    public abstract boolean hasNext();

    public abstract int nextInt();

    @Override
    public final Object next() {
        return nextInt();
    }
}
