// Stand-in for the Mobile Ads SDK's UnifiedNativeAdMapper: the members this app's code calls.
package com.google.android.gms.ads.mediation;

import android.view.View;

import java.util.Map;

public class UnifiedNativeAdMapper {
    public void trackViews(View view, Map<String, View> clickAssets, Map<String, View> customClickAssets) {
    }
}
