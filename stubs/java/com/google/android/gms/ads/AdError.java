// Stand-in for the Mobile Ads SDK's AdError: the members this app's code calls.
package com.google.android.gms.ads;

public class AdError {
}
