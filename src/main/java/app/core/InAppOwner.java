package app.core;

/**
 * Told when the in-app dialog's product details query is done; then fills the dialog's list on
 * the main thread.
 */
public final class InAppOwner implements ResultCallback {
    public final ProDialog dialog;

    public InAppOwner(ProDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onComplete(boolean success) {
        dialog.activity.runOnUiThread(
                new InAppListUpdater(this, BillingHelper.getConfig().getAllIDs(), dialog.header));
    }
}
