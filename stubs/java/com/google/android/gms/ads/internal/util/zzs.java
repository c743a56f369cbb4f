// Stand-in for the Mobile Ads SDK's zzs (UI helpers): the members this app's code calls.
package com.google.android.gms.ads.internal.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class zzs {
    public static AlertDialog.Builder zzH(Context context) {
        return new AlertDialog.Builder(context);
    }

    /** Opens a web page. */
    public static void zzR(Context context, Uri uri) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
