// Stand-in for Play Core's holder of the split ingester, if one is set.
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public class SplitIngestion {
    public static final AtomicReference ingester = new AtomicReference();
}
