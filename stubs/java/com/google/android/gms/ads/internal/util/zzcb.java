// Stand-in for the Mobile Ads SDK's zzcb (a shared-preferences watch entry: file name to watched keys): the members this app's code calls.
package com.google.android.gms.ads.internal.util;

import java.util.HashMap;
import java.util.Map;

public class zzcb {
    public final Map zza = new HashMap();
}
