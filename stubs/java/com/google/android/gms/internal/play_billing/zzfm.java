// Stand-in for Play Billing's zzfm (the billing log context): a type only, as this app's code calls no member.
package com.google.android.gms.internal.play_billing;

public class zzfm {
}
