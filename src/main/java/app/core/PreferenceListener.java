/*
 * Reacts to a shared-preference change by scanning the manager's entries while holding the
 * manager's lock. If an entry's map lists the changed preference under this listener's key, it
 * calls zzI(false) on the object reached through zzt.zzo().zzh().
 */
package app.core;

import android.content.SharedPreferences;

import com.google.android.gms.ads.internal.util.zzcb;
import com.google.android.gms.ads.internal.util.zzcd;
import com.google.android.gms.ads.internal.zzt;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final zzcd manager;
    public final String key;

    public PreferenceListener(zzcd manager, String key) {
        this.manager = manager;
        this.key = key;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // The list from zzcd.zza is iterated while holding the manager's monitor.
        synchronized (this.manager) {
            for (zzcb entry : (List<zzcb>) zzcd.zza(this.manager)) {
                String str2 = this.key;
                Map map = entry.zza;
                // Entries without this key are skipped, and each matching entry makes its own
                // zzI(false) call, so several matches repeat it.
                if (map.containsKey(str2) && ((Set) map.get(str2)).contains(str)) {
                    zzt.zzo().zzh().zzI(false);
                }
            }
        }
    }
}
