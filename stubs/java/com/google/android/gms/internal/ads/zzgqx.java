// Stand-in for the Mobile Ads SDK's zzgqx (its protobuf writer's size helpers): the members this app's code calls.
package com.google.android.gms.internal.ads;

public class zzgqx {
    /** Bytes a varint takes for the value as an unsigned int. */
    public static int zzA(int value) {
        int size = 1;
        while ((value & ~0x7F) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }
}
