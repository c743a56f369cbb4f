// Stand-in for the Mobile Ads SDK's AbstractAdViewAdapter: the members this app's code calls.
package com.google.ads.mediation;

import com.google.android.gms.ads.mediation.MediationAdapter;

public abstract class AbstractAdViewAdapter implements MediationAdapter {
}
