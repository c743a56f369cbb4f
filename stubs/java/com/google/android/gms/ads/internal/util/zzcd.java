// Stand-in for the Mobile Ads SDK's zzcd (the shared-preferences watcher): the members this app's code calls.
package com.google.android.gms.ads.internal.util;

import java.util.ArrayList;
import java.util.List;

public class zzcd {
    private final List entries = new ArrayList();

    public static List zza(zzcd watcher) {
        return watcher.entries;
    }
}
