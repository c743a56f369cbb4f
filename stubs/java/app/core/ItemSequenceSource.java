// Stand-in for kotlin's Sequence under the name IterableWrapper2 takes; it is ValueSequence.
package app.core;

public interface ItemSequenceSource extends ItemSequence {
}
