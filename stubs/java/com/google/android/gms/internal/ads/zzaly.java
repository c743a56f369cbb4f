// Stand-in for the Mobile Ads SDK's zzaly (a URL load error): the members this app's code calls.
package com.google.android.gms.internal.ads;

public class zzaly {
}
