// Stand-in for Play services' measurement zzjj (its protobuf writer's size helpers): the members this app's code calls.
package com.google.android.gms.internal.measurement;

public class zzjj {
    /** Bytes a varint takes for the value as an unsigned int. */
    public static int zzA(int value) {
        return com.google.android.gms.internal.ads.zzgqx.zzA(value);
    }
}
