// Stand-in for kotlin's SequenceBuilderIterator, without coroutine machinery: it yields what a yieldAll handed it.
package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class SequenceIterator extends SequenceScope implements Iterator {
    public Iterator nextIterator;
    public int state;
    public Continuation nextStep;

    @Override
    public boolean hasNext() {
        return nextIterator != null && nextIterator.hasNext();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return nextIterator.next();
    }
}
