// Stand-in for the Mobile Ads SDK's formats.zzg (a native ad view): the members this app's code calls.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;

public class zzg extends View {
    public zzg(Context context) {
        super(context);
    }
}
