// Stand-in for Play Core's store of module states.
package app.core;

import java.util.HashMap;
import java.util.Map;

public class ModuleStateStore {
    public final Map states = new HashMap();
}
