// Stand-in for kotlin's Sequence.
package app.core;

import java.util.Iterator;

public interface ValueSequence {
    Iterator iterator();
}
