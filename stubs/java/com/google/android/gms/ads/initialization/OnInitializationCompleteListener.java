// Stand-in for the Mobile Ads SDK's OnInitializationCompleteListener: the members this app's code calls.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
