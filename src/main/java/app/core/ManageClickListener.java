/*
 * Click handler chosen by mode. Mode 0 opens a ProDialog for the owner's item, mode 1 opens a
 * ProDialog with an empty id, and any other value opens the store's subscriptions page.
 */
package app.core;

import android.view.View;

final public class ManageClickListener implements View.OnClickListener {
	public final int mode;
	public final SubscriptionPanel owner;

	public ManageClickListener(SubscriptionPanel owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		switch (mode) {
			case 0: {
				new ProDialog(owner.info.activity, owner.info.itemId, false, true).show();
				break;
			}
			case 1: {
				new ProDialog(owner.info.activity, "").show();
				break;
			}
			default: {
				UiUtils.openHelpUrl(owner.info.context, "https://play.google.com/store/account/subscriptions");
				break;
			}
		}
	}
}
