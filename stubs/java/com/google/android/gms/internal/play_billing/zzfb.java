// Stand-in for Play Billing's zzfb (a billing log event): a type only, as this app's code calls no member.
package com.google.android.gms.internal.play_billing;

public class zzfb {
}
