// Stand-in for the Mobile Ads SDK's CustomEventAdapter: the members this app's code calls.
package com.google.android.gms.ads.mediation.customevent;

import android.view.View;

import com.google.android.gms.ads.mediation.MediationAdapter;

public class CustomEventAdapter implements MediationAdapter {
    private View view;

    public static void zza(CustomEventAdapter adapter, View view) {
        adapter.view = view;
    }
}
