// Stand-in for the Mobile Ads SDK's zzalt (told when a URL load fails): the members this app's code calls.
package com.google.android.gms.internal.ads;

public interface zzalt {
    void zza(zzaly error);
}
