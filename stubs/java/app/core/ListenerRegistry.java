// Stand-in for Play Core's registry of pending completions, guarded by its lock.
package app.core;

import java.util.Collection;
import java.util.HashSet;

public class ListenerRegistry {
    public final Object lock = new Object();
    public final Collection listeners = new HashSet();
}
