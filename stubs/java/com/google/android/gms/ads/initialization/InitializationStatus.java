// Stand-in for the Mobile Ads SDK's InitializationStatus: the members this app's code calls.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
