// Stand-in for the Mobile Ads SDK's formats.zze (the native ad view registry): the members this app's code calls.
package com.google.android.gms.ads.formats;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public class zze {
    public static final Map<View, zze> zza = new WeakHashMap<>();
}
