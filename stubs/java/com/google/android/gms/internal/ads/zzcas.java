// Stand-in for the Mobile Ads SDK's zzcas (a settable result): the members this app's code calls.
package com.google.android.gms.internal.ads;

public class zzcas {
    public Object value;

    public void zzc(Object value) {
        this.value = value;
    }
}
