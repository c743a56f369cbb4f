/*
 * Declares a final class joining an internal ads base type and interface, adding no members.
 */
package app.core;

import com.google.android.gms.internal.ads.zzalu;
import com.google.android.gms.internal.ads.zzcas;

public final class AdLoaderProxy extends zzcas implements zzalu
{
}
