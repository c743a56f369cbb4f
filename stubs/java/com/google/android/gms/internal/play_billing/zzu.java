// Stand-in for Play Billing's zzu (a pack's metadata): a type only, as this app's code calls no member.
package com.google.android.gms.internal.play_billing;

public class zzu {
}
