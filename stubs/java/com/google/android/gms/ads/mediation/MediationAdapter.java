// Stand-in for the Mobile Ads SDK's MediationAdapter, the type the mediation listeners take as the event source: the members this app's code calls.
package com.google.android.gms.ads.mediation;

public interface MediationAdapter {
}
