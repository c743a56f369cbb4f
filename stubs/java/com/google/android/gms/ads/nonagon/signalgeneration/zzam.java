// Stand-in for the Mobile Ads SDK's signalgeneration.zzam (the result of a webview initialization): the members this app's code calls.
package com.google.android.gms.ads.nonagon.signalgeneration;

public class zzam {
}
