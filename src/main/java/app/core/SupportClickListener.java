package app.core;

import androidx.preference.Preference;

import ccc71.lr.R;

import lib3c.ui.settings.fragments.lib3c_help_fragment;
import lib3c.ui.settings.lib3c_ui_settings;

/**
 * The help screen's support entries: 0 opens the app's store page to rate it, 1 the privacy
 * policy, 2 asks the ads consent again.
 */
public final class SupportClickListener implements Preference.OnPreferenceClickListener {
    /**
     * Placeholder page, like the other help pages of the app.
     */
    public static final String PRIVACY_POLICY_URL = "https://support.example/android/privacy-policy";

    public final lib3c_help_fragment fragment;
    public final lib3c_ui_settings settings;
    public final int code;

    public SupportClickListener(lib3c_help_fragment fragment, lib3c_ui_settings settings, int code) {
        this.fragment = fragment;
        this.settings = settings;
        this.code = code;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (code) {
            case 0:
                UiUtils.openHelpUrl(settings, settings.getString(R.string.text_store_url) + settings.getPackageName());
                break;
            case 1:
                UiUtils.openHelpUrl(settings, PRIVACY_POLICY_URL);
                break;
            default:
                UiUtils.requestConsent(settings, settings, true);
                break;
        }
        return true;
    }
}
