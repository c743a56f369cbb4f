// Stand-in for kotlinx.coroutines' Segment: one numbered block of slots in a linked list of segments.
package app.core;

public abstract class AbstractSegment {
    public final long id;

    public AbstractSegment(long id, AbstractSegment prev, int pointers) {
        this.id = id;
    }

    public abstract int segmentSize();

    public abstract void clearSlot(int index, CoroutineContext context);

    public void onSlotCleaned() {
    }
}
