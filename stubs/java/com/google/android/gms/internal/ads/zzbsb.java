// Stand-in for the Mobile Ads SDK's zzbsb (turns a created overlay into the caller's type): the members this app's code calls.
package com.google.android.gms.internal.ads;

public class zzbsb {
    public static Object zzH(Object overlay) {
        return overlay;
    }
}
