// Stand-in for Play Billing's ProductDetailsResponseListener: the members this app's code calls.
package app.core;

import java.util.ArrayList;

public interface PurchasesListener {
    void onPurchasesUpdated(BillingResult result, ArrayList details);
}
