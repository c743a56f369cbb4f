// Stand-in for kotlin's EmptyMap.
package app.core;

import java.util.Collections;
import java.util.Map;

public final class EmptyMap {
    public static final Map INSTANCE = Collections.emptyMap();
}
