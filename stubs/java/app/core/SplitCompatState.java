// Stand-in for Play Core's SplitCompat instance holder and its storage.
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public class SplitCompatState {
    public static final AtomicReference instanceRef = new AtomicReference();

    public SplitCompatStorage storage;
}
