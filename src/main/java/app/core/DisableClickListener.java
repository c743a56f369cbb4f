/*
 * Handles a click on a subscription row. The click either opens the account subscriptions page or
 * starts a purchase through the dialog's billing helper. The row index picks the product and the
 * stored flag picks the action; both are fixed when the listener is built.
 */
package app.core;

import android.view.View;

public final class DisableClickListener implements View.OnClickListener {
    public final SubscriptionAdapter adapter;
    public final int sourceIndex;
    public final boolean targetState;

    public DisableClickListener(SubscriptionAdapter adapter, boolean state, int i) {
        this.sourceIndex = i;
        this.adapter = adapter;
        this.targetState = state;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 selects the weekly product, and any other index falls through to the monthly
        // one.
        switch (this.sourceIndex) {
            case 0:
                SubscriptionDialog le = this.adapter.dialog;
                // A true targetState opens the subscriptions page in the dialog's activity instead
                // of starting a purchase.
                if (this.targetState) {
                    UiUtils.openHelpUrl(le.activity, "https://play.google.com/store/account/subscriptions");
                    return;
                } else {
                    BillingHelper.startPurchase(le.billing, "enable_all_weekly");
                    return;
                }
            default:
                SubscriptionDialog monthlyDialog = this.adapter.dialog;
                if (this.targetState) {
                    UiUtils.openHelpUrl(monthlyDialog.activity, "https://play.google.com/store/account/subscriptions");
                    return;
                } else {
                    BillingHelper.startPurchase(monthlyDialog.billing, "enable_all_monthly");
                    return;
                }
        }
    }
}
