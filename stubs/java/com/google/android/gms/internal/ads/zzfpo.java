// Stand-in for the Mobile Ads SDK's zzfpo (an overlay input): the members this app's code calls.
package com.google.android.gms.internal.ads;

public class zzfpo {
}
