package app.core;

/**
 * The app's in-app products: their ids, which feature each unlocks, and whether they are sold as
 * subscriptions. A null id means the feature has no product.
 */
public interface BillingConfig {
    String getProID();

    String[] getAllIDs();

    String getAdsRemovalID();

    String getManageTabsID();

    String getAdvancedThemeID();

    boolean isSubscribeModel();

    int[] subscriptionContent();

    int[] subscriptionContentExtra();
}
