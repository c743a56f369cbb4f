// Stand-in for the Mobile Ads SDK's signalgeneration.zzaa (the signal generator): the members this app's code calls.
package com.google.android.gms.ads.nonagon.signalgeneration;

public class zzaa {
    private Object reporter;
    private Object context;

    public static Object zzp(zzaa generator) {
        return generator.reporter;
    }

    public static Object zzo(zzaa generator) {
        return generator.context;
    }
}
