// Stand-in for the Mobile Ads SDK's zzbyr (a signal generator): the members this app's code calls.
package com.google.android.gms.internal.ads;

public class zzbyr {
}
