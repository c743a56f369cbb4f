// Stand-in for the Mobile Ads SDK's zzalu (a URL load callback): the members this app's code calls.
package com.google.android.gms.internal.ads;

public interface zzalu {
}
