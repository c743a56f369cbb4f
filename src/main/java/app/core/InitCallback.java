/*
 * Receives the list of initialization statuses and marks the shared zzej service through
 * zzk(false) and zzj(true). It then hands one status built by zzej.zzd to every listener queued in
 * zzej.zzi.
 */
package app.core;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.internal.client.zzej;
import com.google.android.gms.internal.ads.zzbku;

import java.util.ArrayList;
import java.util.List;

public final class InitCallback extends zzbku {
  public final zzej adService;

  public InitCallback(final zzej adService) {
    super();
    this.adService = adService;
  }

  @Override
  public final void zzb(final List statuses) {
    List listeners;
    synchronized (zzej.zzg(this.adService)) {
      zzej.zzk(this.adService, false);
      zzej.zzj(this.adService, true);
      // Listeners are copied and the queue is cleared under the zzej.zzg lock, then notified after
      // the lock is released. Each queued listener is therefore called once per callback, and no
      // listener runs while the lock is held.
      listeners = new ArrayList<>(zzej.zzi(this.adService));
      zzej.zzi(this.adService).clear();
    }

    final InitializationStatus status = zzej.zzd(statuses);
    for (int i = 0, size = listeners.size(); i < size; ++i) {
      ((OnInitializationCompleteListener) listeners.get(i)).onInitializationComplete(status);
    }
  }
}
