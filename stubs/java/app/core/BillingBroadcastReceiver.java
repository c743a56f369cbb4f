// Stand-in for Play Billing's receiver of purchase updates from the Play Store: the members this app's code calls.
// No such broadcast comes here.
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BillingBroadcastReceiver extends BroadcastReceiver {
    public final AdapterHolder owner;
    public boolean registered;

    public BillingBroadcastReceiver(AdapterHolder owner, PurchaseUpdateListener listener, AdapterHolder unused) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
