// Stand-in for the Mobile Ads SDK's zzbof (the mediation adapter creator): the members this app's code calls.
package com.google.android.gms.internal.ads;

public interface zzbof {
}
