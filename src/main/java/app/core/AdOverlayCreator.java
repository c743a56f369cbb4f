/*
 * Produces an ad overlay object for one Activity through the three routes AdCreator subclasses
 * supply: a fallback, a remote call on a zzce client that receives the activity in an
 * ObjectWrapper, and a local build. The local build reads the zzbbr.zzjH flag. When the flag is
 * set, it loads the class named ChimeraAdOverlayCreatorImpl through zzcae.zzb and converts its
 * result with zzbsb.zzH. Otherwise it hands the activity to zzaw.zzn(adClient).
 */
package app.core;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzaw;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzce;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzbbr;
import com.google.android.gms.internal.ads.zzbsb;
import com.google.android.gms.internal.ads.zzbse;
import com.google.android.gms.internal.ads.zzbsf;
import com.google.android.gms.internal.ads.zzbtf;
import com.google.android.gms.internal.ads.zzcad;
import com.google.android.gms.internal.ads.zzcae;

public final class AdOverlayCreator extends AdCreator {
  public final zzaw adClient;
  public final Activity activity;

  public AdOverlayCreator(final zzaw adClient, final Activity activity) {
    this.adClient = adClient;
    this.activity = activity;
  }

  @Override
  public final Object createFallback() {
    // Only passes the activity and the "ad_overlay" label to zzaw.zzt, so callers of the fallback
    // always get null.
    zzaw.zzt(this.activity, "ad_overlay");
    return null;
  }

  @Override
  public final Object createRemote(final zzce client) throws RemoteException {
    return client.zzm(new ObjectWrapper<>(this.activity));
  }

  @Override
  public final Object createLocal() {
    Activity context = this.activity;
    // Runs before the flag lookup on the next line.
    zzbbr.zza(context);
    if ((Boolean) zzba.zzc().zzb(zzbbr.zzjH)) {
      try {
        ObjectWrapper wrapper = new ObjectWrapper<>(context);
        return zzbsb.zzH(((zzbsf) zzcae.zzb(context, "com.google.android.gms.ads.ChimeraAdOverlayCreatorImpl",
            zzbse::zzb)).zze(wrapper));
      } catch (zzcad | RemoteException | NullPointerException e) {
        // On any of the three caught exceptions, both zzaw calls take adClient. zzs first receives
        // a zzbtf built from the application context, then zzp(adClient).zzf gets the exception
        // with the ClientApiBroker.createAdOverlay label, and null is returned.
        zzaw.zzs(adClient, zzbtf.zza(context.getApplicationContext()));
        zzaw.zzp(adClient).zzf(e, "ClientApiBroker.createAdOverlay");
        return null;
      }
    } else {
      return zzaw.zzn(adClient).zza(context);
    }
  }
}
