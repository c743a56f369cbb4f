// Stand-in for Play Billing's PurchasesResponseListener: the members this app's code calls.
package app.core;

import java.util.List;

public interface SettingsCallback {
    void dispatchResult(QueryResult result, List purchases);
}
