/*
 * Reports the close of an ad inspector to the listener obtained from zzej, and does nothing when
 * that lookup yields null.
 */
package app.core;

import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.google.android.gms.ads.internal.client.zzcz;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.client.zzej;

public final class AdInspectorCallback extends zzcz {
    @Override
    public void zze(zze appErrorParcel) {
        OnAdInspectorClosedListener onAdInspectorClosedListener = zzej.zzb(zzej.zzf());
        if (onAdInspectorClosedListener != null) {
            // A null parcel yields a null error; otherwise zza, zzb and zzc fill the
            // AdInspectorError in that order.
            AdInspectorError adInspectorError = appErrorParcel == null ? null : new AdInspectorError(appErrorParcel.zza, appErrorParcel.zzb, appErrorParcel.zzc);
            onAdInspectorClosedListener.onAdInspectorClosed(adInspectorError);
        }
    }
}
