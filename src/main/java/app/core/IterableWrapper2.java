package app.core;

import java.util.Iterator;

/**
 * Lets the sequence be used in for-each loops by delegating iteration.
 */
public final class IterableWrapper2 implements Iterable {
   public final ItemSequence source;

   public IterableWrapper2(ItemSequenceSource source) {
      this.source = source;
   }

   @Override
   public final Iterator iterator() {
      return this.source.iterator();
   }
}
