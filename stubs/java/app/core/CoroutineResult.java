// Stand-in for a library's start-up registration on the Application (renamed into app.core; no such library is part of this build): the members this app's code calls.
package app.core;

import android.app.Application;

public final class CoroutineResult {

    private CoroutineResult() {
    }

    public static void register(Application application) {
    }
}
