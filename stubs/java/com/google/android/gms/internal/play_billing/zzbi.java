// Stand-in for Play Billing's zzbi (its protobuf writer's size helpers): the members this app's code calls.
package com.google.android.gms.internal.play_billing;

public class zzbi {
    /** Bytes a varint takes for the value as an unsigned int. */
    public static int zzx(int value) {
        return com.google.android.gms.internal.ads.zzgqx.zzA(value);
    }
}
