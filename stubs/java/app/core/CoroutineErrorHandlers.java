// Stand-in for kotlinx.coroutines' list of platform exception handlers; none is installed here.
package app.core;

import java.util.Collection;
import java.util.Collections;

public final class CoroutineErrorHandlers {
    public static final Collection handlers = Collections.emptyList();
}
