/*
 * Bridges ad view events to a mediation banner listener. Every ad lifecycle callback and app event
 * is forwarded to that listener, together with the adapter given at construction, so the listener
 * receives the adapter that reported each event.
 */
package app.core;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AppEventListener;
import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.mediation.MediationBannerListener;

public final class BannerAdListener extends AdListener implements AppEventListener, zza {
   public final AbstractAdViewAdapter adapter;
   public final MediationBannerListener listener;

   public BannerAdListener(AbstractAdViewAdapter adapter, MediationBannerListener listener) {
      this.adapter = adapter;
      this.listener = listener;
   }

   @Override
   public final void onAdClicked() {
      this.listener.onAdClicked(this.adapter);
   }

   @Override
   public final void onAdClosed() {
      this.listener.onAdClosed(this.adapter);
   }

   @Override
   public final void onAdFailedToLoad(LoadAdError error) {
      // The load error is passed on exactly as received, without inspection.
      this.listener.onAdFailedToLoad(this.adapter, error);
   }

   @Override
   public final void onAdLoaded() {
      this.listener.onAdLoaded(this.adapter);
   }

   @Override
   public final void onAdOpened() {
      this.listener.onAdOpened(this.adapter);
   }

   @Override
   public final void onAppEvent(String name, String data) {
      // App events go to the listener's zzd method with the event name and data unchanged.
      this.listener.zzd(this.adapter, name, data);
   }
}
