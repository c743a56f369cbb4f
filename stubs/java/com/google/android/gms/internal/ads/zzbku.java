// Stand-in for the Mobile Ads SDK's zzbku (told the adapters' statuses when initialization ends): the members this app's code calls.
package com.google.android.gms.internal.ads;

import java.util.List;

public abstract class zzbku {
    public abstract void zzb(List statuses);
}
