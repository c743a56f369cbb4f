// Stand-in for the Mobile Ads SDK's ads.internal.util.zzb (a task that records the thread it runs on): the members this app's code calls.
package com.google.android.gms.ads.internal.util;

public abstract class zzb {
    private Thread thread;

    public static void zzc(zzb task, Thread thread) {
        task.thread = thread;
    }

    public abstract void zza();
}
