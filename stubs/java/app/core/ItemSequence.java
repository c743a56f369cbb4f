// Stand-in for kotlin's Sequence under the name IterableWrapper2 uses; it is ValueSequence.
package app.core;

public interface ItemSequence extends ValueSequence {
}
