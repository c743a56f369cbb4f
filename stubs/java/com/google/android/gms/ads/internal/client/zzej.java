// Stand-in for the Mobile Ads SDK's zzej (the SDK's initialization state): the members this app's code calls.
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.google.android.gms.ads.initialization.InitializationStatus;

import java.util.ArrayList;
import java.util.List;

public class zzej {
    private static zzej instance;

    private final Object lock = new Object();
    private boolean initializing;
    private boolean initialized;
    private final List listeners = new ArrayList();
    private OnAdInspectorClosedListener inspectorClosedListener;

    public static synchronized zzej zzf() {
        if (instance == null) {
            instance = new zzej();
        }
        return instance;
    }

    public static Object zzg(zzej state) {
        return state.lock;
    }

    public static void zzk(zzej state, boolean initializing) {
        state.initializing = initializing;
    }

    public static void zzj(zzej state, boolean initialized) {
        state.initialized = initialized;
    }

    public static List zzi(zzej state) {
        return state.listeners;
    }

    public static OnAdInspectorClosedListener zzb(zzej state) {
        return state.inspectorClosedListener;
    }

    /**
     * This stub ignores the adapter statuses and returns an empty status, unlike the SDK, which
     * builds the returned status from that list.
     */
    public static InitializationStatus zzd(List adapterStatuses) {
        return new InitializationStatus() {
        };
    }
}
