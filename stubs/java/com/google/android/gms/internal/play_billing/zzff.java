// Stand-in for Play Billing's zzff (a billing log extension): a type only, as this app's code calls no member.
package com.google.android.gms.internal.play_billing;

public class zzff {
}
