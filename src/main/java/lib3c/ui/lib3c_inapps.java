/*
 * Billing setup for a subscription model with no Pro version. Three product ids (ads removal,
 * navigation management and advanced theming) are listed by getAllIDs and handed out by
 * getAdsRemovalID, getManageTabsID and getAdvancedThemeID; every other feature getter returns
 * null. When this class is the active config, getProID returning null makes lib3c_activity_inapps
 * start a purchase directly whenever it is given an item name.
 */
package lib3c.ui;

import app.core.BillingConfig;

public class lib3c_inapps implements BillingConfig {
    /**
     * Returned by getManageTabsID.
     */
    private static final String IA_MANAGE_NAV = "navigation";
    private static final String IA_ADV_THEMING = "advanced_theming";
    /**
     * Shared by getAllIDs and getAdsRemovalID, so both report the same id.
     */
    private static final String IA_REMOVE_ADS = "remove_ads_id";

    @Override
    public String getProID() {
        // Pro id, or null if no Pro version
        return null;
    }

    @Override
    public String[] getAllIDs() {
        // Builds a new array on each call, with the ads-removal id first.
        return new String[] {IA_REMOVE_ADS, IA_MANAGE_NAV, IA_ADV_THEMING};
    }

    @Override
    public String getAdsRemovalID() {
        return IA_REMOVE_ADS;
    }

    public String getFileMultiSelectID() {
        // No file selection
        return null;
    }

    public String getTrim() {
        return null;
    }

    public String getMultiWatches() {
        // No watches
        return null;
    }

    public String getMultiBatteries() {
        return null;
    }

    public String getWidgetsID() {
        // No widgets
        return null;
    }

    public String getSortApps() {
        return null;
    }

    public String getRateID() {
        // No way to rate
        return null;
    }

    public String getPercentMV() {
        return null;
    }

    public String getMultiSDLinksID() {
        // No SD Links
        return null;
    }

    public String getBoost() {
        // No boost
        return null;
    }

    public String getMultiBackups() {
        return null;
    }

    public String getBuildPresetsID() {
        // No presets
        return null;
    }

    public String getMultiApps() {
        return null;
    }

    @Override
    public int[] subscriptionContent() {
        return new int[] { 0, 1 };
    }

    @Override
    public int[] subscriptionContentExtra() {
        // Returns an empty array rather than null, so callers can loop over it without a null
        // check.
        return new int[0];
    }

    @Override
    public boolean isSubscribeModel() {
        return true;
    }

    @Override
    public String getManageTabsID() {
        return IA_MANAGE_NAV;
    }

    public String getAutoMarkers() {
        // No auto markers
        return null;
    }

    public String getMultiLimits() {
        return null;
    }

    public String getMultiProfiles() {
        return null;
    }

    public String getFullRecordingID() {
        return null;
    }

    public String getMultiSchedules() {
        return null;
    }

    public String getChargerConfig() {
        return null;
    }

    public String getMultiOverlays() {
        return null;
    }

    public String getMultiNotifs() {
        return null;
    }

    public String getAutoKillID() {
        return null;
    }

    public String getCleanSystem() {
        return null;
    }

    @Override
    public String getAdvancedThemeID() {
        return IA_ADV_THEMING;
    }

    public String getAppsInstall() {
        return null;
    }

    public String getSecondaryBackupID() {
        return null;
    }
}
