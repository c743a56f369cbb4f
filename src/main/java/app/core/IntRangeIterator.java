/*
 * Kotlin IntIterator yielding start, start+step, start+2*step and so on until it returns end,
 * inclusive. hasMore is false from the outset when the step points away from end, so such a range
 * yields nothing.
 */
package app.core;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

/**
 * Iterates the ints from start to end, inclusive, by a fixed step
 */
public final class IntRangeIterator extends IntIterator
{
    public       boolean hasMore;

    public final int last;
    public final int step;

    public       int next;

    public IntRangeIterator(final int start, final int end, final int step) {

        super();

        this.step = step;
        this.last = end;
        this.hasMore = (step > 0) ? (start <= end):(start >= end);
        // For an empty range next is set to end, so the first nextInt call takes the end branch
        // and throws.
        this.next = (hasMore) ? start:end;
    }

    @Override  // IntIterator
    public boolean hasNext() {
        return hasMore;
    }

    @Override  // IntIterator
    public int nextInt() {
        int result = next;
        // Ending depends on next reaching last exactly; start 0, end 6, step 2 yields 0, 2, 4, 6,
        // then hasNext turns false.
        if (result != last) {
            next = next + step;
        }
        else {
            if (!hasMore) {
                throw new NoSuchElementException();
            }
            hasMore = false;
        }

        return result;
    }
}
