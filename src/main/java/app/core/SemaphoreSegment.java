/*
 * Segment of SEGMENT_SIZE atomic slots, built with an id and a previous segment; clearing a slot
 * stores CLEARED_SLOT and then calls onSlotCleaned.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SemaphoreSegment extends AbstractSegment {
    public final AtomicReferenceArray slots;

    @Override
    public int segmentSize() {
        return SemaphoreConstants.SEGMENT_SIZE;
    }

    @Override
    public void clearSlot(int i, CoroutineContext context) {
        this.slots.set(i, SemaphoreConstants.CLEARED_SLOT);
        onSlotCleaned();
    }

    @Override
    public String toString() {
        return "SemaphoreSegment[id=" + this.id + ", hashCode=" + hashCode() + "]";
    }

    public SemaphoreSegment(long id, SemaphoreSegment prev, int i) {
        super(id, prev, i);
        // Slot count and segmentSize share SEGMENT_SIZE, so clearSlot indices must stay below it.
        this.slots = new AtomicReferenceArray(SemaphoreConstants.SEGMENT_SIZE);
    }
}
