// Stand-in for the Mobile Ads SDK's zzfya (FutureCallback): the members this app's code calls.
package com.google.android.gms.internal.ads;

public interface zzfya {
    void zzb(Object result);

    void zza(Throwable throwable);
}
