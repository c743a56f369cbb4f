// Stand-in for Play Core's holder of the SplitCompat instance, if one is set.
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public class SplitCompatHolder {
    public static final AtomicReference instance = new AtomicReference();
}
