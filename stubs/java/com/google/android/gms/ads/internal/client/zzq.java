// Stand-in for the Mobile Ads SDK's zzq (AdSizeParcel): the members this app's code calls.
package com.google.android.gms.ads.internal.client;

public class zzq {
}
