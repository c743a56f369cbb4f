// Stand-in for the Mobile Ads SDK's zze (AdErrorParcel): the members this app's code calls.
package com.google.android.gms.ads.internal.client;

public class zze {
    public int zza;
    public String zzb;
    public String zzc;
}
