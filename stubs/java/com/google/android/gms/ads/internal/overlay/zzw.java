// Stand-in for the Mobile Ads SDK's ads.internal.overlay.zzw (told of an overlay input): the members this app's code calls.
package com.google.android.gms.ads.internal.overlay;

import com.google.android.gms.internal.ads.zzfpo;

public interface zzw {
    void zzi(zzfpo input);
}
