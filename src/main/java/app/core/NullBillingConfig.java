/*
 * BillingConfig with no products: every ID getter returns null, the subscription model is off, and
 * subscriptionContent is null. The other two array methods return empty arrays instead of null, so
 * callers can loop over them without a null check.
 */
package app.core;

public final class NullBillingConfig implements BillingConfig {
    @Override
    public final String getProID() {
        return null;
    }

    @Override
    public final String getManageTabsID() {
        return null;
    }

    @Override
    public final String getAdvancedThemeID() {
        return null;
    }

    @Override
    public final String getAdsRemovalID() {
        return null;
    }

    @Override
    public final boolean isSubscribeModel() {
        return false;
    }

    @Override
    public final int[] subscriptionContent() {
        return null;
    }

    @Override
    public final int[] subscriptionContentExtra() {
        return new int[0];
    }

    @Override
    public final String[] getAllIDs() {
        return new String[0];
    }
}
