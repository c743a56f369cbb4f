// Stand-in for the Mobile Ads SDK's zzfpp (told of an overlay input): the members this app's code calls.
package com.google.android.gms.internal.ads;

public interface zzfpp {
    void zza(zzfpo input);
}
