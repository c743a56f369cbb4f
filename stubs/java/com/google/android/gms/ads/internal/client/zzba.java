// Stand-in for the Mobile Ads SDK's zzba (the SDK's flag store): the members this app's code calls.
package com.google.android.gms.ads.internal.client;

public class zzba {
    private static final zzba instance = new zzba();

    public static zzba zzc() {
        return instance;
    }

    /** Returns a flag's value. Nothing is overridden here, so that is the default the flag carries. */
    public Object zzb(Object flag) {
        return flag;
    }
}
