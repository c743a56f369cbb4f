/*
 * Declares a single callback that is given a segment and an index on cancellation.
 */
package app.core;

public interface Waiter {
   void invokeOnCancellation(AbstractSegment segment, int index);
}
