/*
 * Overrides native ad view tracking: a zzg view, or a view with a non-null entry in zze.zza, ends
 * in a thrown exception, and any other view returns untouched.
 */
package app.core;

import android.view.View;

import com.google.android.gms.ads.formats.zze;
import com.google.android.gms.ads.formats.zzg;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

import java.util.Map;

public final class AdViewMapper extends UnifiedNativeAdMapper {
    @Override
    public void trackViews(View view, Map<String, View> clickAssets, Map<String, View> customClickAssets) {
        if (view instanceof zzg) {
            zzg adViewManager = (zzg) view;
            throw null;
        }
        if ((zze) zze.zza.get(view) != null) {
            throw null;
        }
    }
}
