// Stand-in for the Mobile Ads SDK's zzcae (loads an implementation by class name and turns its binder into an interface): the members this app's code calls.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.IBinder;

public class zzcae {
    /** Turns the loaded implementation's binder into the interface the caller wants. */
    public interface Converter {
        Object zza(IBinder binder);
    }

    public static Object zzb(Context context, String className, Converter converter) throws zzcad {
        try {
            return converter.zza((IBinder) context.getClassLoader().loadClass(className).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new zzcad(e);
        }
    }
}
