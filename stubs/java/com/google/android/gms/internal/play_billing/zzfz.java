// Stand-in for Play Billing's zzfz (a billing log record): the members this app's code calls.
package com.google.android.gms.internal.play_billing;

public class zzfz {
    public final zzfm context;
    public final zzfb event;
    public final zzff extension;

    zzfz(zzfm context, zzfb event, zzff extension) {
        this.context = context;
        this.event = event;
        this.extension = extension;
    }

    public static zzfy zzv() {
        return new zzfy();
    }
}
