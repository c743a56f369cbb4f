package core;

import android.content.Context;

import app.core.BillingHelper;

/**
 * The app's licence. It is valid only when the store says at least one of the app's products is
 * owned; with none owned, every Pro preference stays locked.
 */
public final class LicenseCheck {
    public static boolean isValid(Context context) {
        for (String productId : BillingHelper.getConfig().getAllIDs()) {
            if (BillingHelper.isPurchased(context, productId, true)) return true;
        }
        return false;
    }
}
