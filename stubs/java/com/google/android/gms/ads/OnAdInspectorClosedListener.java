// Stand-in for the Mobile Ads SDK's OnAdInspectorClosedListener: the members this app's code calls.
package com.google.android.gms.ads;

public interface OnAdInspectorClosedListener {
    void onAdInspectorClosed(AdInspectorError error);
}
