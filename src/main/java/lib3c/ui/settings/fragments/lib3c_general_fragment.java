/*
 * Builds the general settings screen from XML and wires its entries, each only when it exists in
 * the inflated hierarchy: change listeners for the app data, language and temperature entries, and
 * click listeners for the navigation-bar, yes/no and cache reset entries. Nothing is wired when
 * the fragment has no host activity.
 */
package lib3c.ui.settings.fragments;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import app.core.AppDataChangeListener;
import app.core.ResetClickListener;
import app.core.SettingsActionListener;

import ccc71.lr.R;

import lib3c.ui.settings.lib3c_ui_settings;

public class lib3c_general_fragment extends lib3c_preference_fragment {
    public static final int mode = 0;

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.at_hcs_general, rootKey);
        lib3c_ui_settings act = (lib3c_ui_settings) getActivity();

        if (act != null) {
            PreferenceGroup preferenceScreen = getPreferenceScreen();

            // Keys come from string resources so the lookups match the keys in the XML; getText
            // returns a CharSequence, which findPreference also accepts.
            Preference pfData = preferenceScreen.findPreference(getResources().getString(R.string.PREFSKEY_APP_DATA));
            if (pfData != null) {
                pfData.setOnPreferenceChangeListener(new AppDataChangeListener(this, act, pfData));
            }

            Preference language = preferenceScreen.findPreference(getResources().getText(R.string.PREFSKEY_LANGUAGE));
            if (language != null) {
                language.setOnPreferenceChangeListener(new SettingsActionListener(act, 6));
            }

            Preference temperatureUnitsPref = preferenceScreen.findPreference(getResources().getText(R.string.PREFSKEY_TEMPERATURE));
            if (temperatureUnitsPref != null) {
                // The temperature units entry uses the activity's shared actionCallback rather
                // than a listener of its own.
                temperatureUnitsPref.setOnPreferenceChangeListener(act.actionCallback);
            }

            Preference resetNavBar = preferenceScreen.findPreference(getString(R.string.PREFSKEY_RESET_NAV_BAR));
            if (resetNavBar != null) {
                resetNavBar.setOnPreferenceClickListener(new SettingsActionListener(act, 7));
            }

            Preference resetYesNo = preferenceScreen.findPreference(getString(R.string.PREFSKEY_RESET_YES_NO));
            if (resetYesNo != null) {
                // Both of these reset entries use ResetClickListener and are told apart by the
                // last argument: 0 here and 1 for the cache entry.
                resetYesNo.setOnPreferenceClickListener(new ResetClickListener(this, act, 0));
            }

            Preference resetCache = preferenceScreen.findPreference(getString(R.string.PREFSKEY_RESET_CACHE));
            if (resetCache != null) {
                resetCache.setOnPreferenceClickListener(new ResetClickListener(this, act, 1));
            }

        }
    }

    // help URL
    @Override
    public final String getHelpUrl() {
        // Returns this screen's own help page in place of the base fragment's default.
        return "https://support.example/android/?q=node/2815";
    }
}
