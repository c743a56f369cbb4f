// Stand-in for the Mobile Ads SDK's AppEventListener: the members this app's code calls.
package com.google.android.gms.ads.admanager;

public interface AppEventListener {
    void onAppEvent(String name, String data);
}
