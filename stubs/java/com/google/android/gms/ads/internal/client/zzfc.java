// Stand-in for the Mobile Ads SDK's zzfc (the placeholder rewarded ad): the members this app's code calls.
package com.google.android.gms.ads.internal.client;

public class zzfc {
}
