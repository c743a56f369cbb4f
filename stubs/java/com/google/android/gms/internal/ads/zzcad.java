// Stand-in for the Mobile Ads SDK's zzcad (failure to load a dynamic module): the members this app's code calls.
package com.google.android.gms.internal.ads;

public class zzcad extends Exception {
    public zzcad(Throwable cause) {
        super(cause);
    }
}
