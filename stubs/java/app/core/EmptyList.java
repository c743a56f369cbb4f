// Stand-in for kotlin's EmptyList.
package app.core;

import java.util.Collections;
import java.util.List;

public final class EmptyList {
    public static final List INSTANCE = Collections.emptyList();
}
