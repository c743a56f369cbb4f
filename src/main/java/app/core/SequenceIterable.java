/*
 * Adapts a Kotlin Sequence to Iterable; each iterator() call delegates to the sequence's own
 * iterator.
 */
package app.core;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class SequenceIterable implements Iterable {
   public final Sequence source;

   public SequenceIterable(Sequence source) {
      this.source = source;
   }

   @Override
   public final Iterator iterator() {
      return this.source.iterator();
   }
}
