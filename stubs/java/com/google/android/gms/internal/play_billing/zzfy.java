// Stand-in for Play Billing's zzfy (the builder of a billing log record): the members this app's code calls.
package com.google.android.gms.internal.play_billing;

public class zzfy {
    private zzfm context;
    private zzfb event;
    private zzff extension;

    public zzfy zzk(zzfm context) {
        this.context = context;
        return this;
    }

    public zzfy zzi(zzfb event) {
        this.event = event;
        return this;
    }

    public zzfy zzj(zzff extension) {
        this.extension = extension;
        return this;
    }

    /** Builds the record. */
    public Object zzc() {
        return new zzfz(context, event, extension);
    }
}
