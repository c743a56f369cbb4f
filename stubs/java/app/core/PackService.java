// Stand-in for Play Core's asset-pack service: syncing packs gives a task that this stand-in never completes.
package app.core;

import java.util.Map;

public class PackService {
    public Task syncPacks(Map versions) {
        return new Task();
    }
}
