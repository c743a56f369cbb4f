// Stand-in for Play Billing's PurchasesUpdatedListener: a type only, as this app's code calls no member.
package app.core;

public interface PurchaseUpdateListener {
}
