package app.core;

/**
 * Told when the in-app dialog's product details query is done; then fills the dialog's list on
 * the main thread, the Pro product (if the app has one) in front of the dialog's products.
 */
public final class InAppOwner implements ResultCallback {
    public final ProDialog dialog;

    public InAppOwner(ProDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onComplete(boolean success) {
        dialog.activity.runOnUiThread(
                new InAppListUpdater(this, BillingHelper.getConfig().getAllIDs(), BillingHelper.getConfig().getProID()));
    }
}
