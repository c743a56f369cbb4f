/*
 * Builds the theme screen. The font size, tab font size, tab style, icon theme and main buttons
 * entries go through the activity's disableProPreference together with the advanced-theme product
 * id. The usage color entry shows a tinted summary and opens a color picker, and the light/dark
 * entry shows the current mode and reacts to changes. Everything is skipped without a host
 * activity.
 */
package lib3c.ui.settings.fragments;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import app.core.BillingHelper;
import app.core.ColorClickListener;
import app.core.LightThemeChangeListener;
import app.core.UiSettings;
import app.core.UsageColorListener;

import ccc71.lr.R;

import lib3c.ui.settings.lib3c_ui_settings;
import lib3c.ui.settings.prefs.lib3c_list_preference;

public class lib3c_theme_fragment extends lib3c_preference_fragment {
    public static final int mode = 0;

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.at_hcs_theme, rootKey);
        lib3c_ui_settings act = (lib3c_ui_settings) getActivity();

        if (act != null) {
            PreferenceScreen preferenceScreen = getPreferenceScreen();

            // disable pro preference
            act.disableProPreference(preferenceScreen, R.string.PREFSKEY_FONT_SIZE, BillingHelper.getIds().getAdvancedThemeID(), act.actionCallback);
            // Each pro entry is handled by key with the same advanced-theme id and the shared
            // actionCallback; only the main buttons entry at the end uses a different listener.
            act.disableProPreference(preferenceScreen, R.string.PREFSKEY_TAB_FONT_SIZE, BillingHelper.getIds().getAdvancedThemeID(), act.actionCallback);
            act.disableProPreference(preferenceScreen, R.string.PREFSKEY_TAB_STYLE, BillingHelper.getIds().getAdvancedThemeID(), act.actionCallback);

            // usage color
            Preference usageColor = preferenceScreen.findPreference(getString(R.string.PREFSKEY_USAGE_COLOR));
            if (usageColor != null) {
                SpannableString summary = new SpannableString(getString(R.string.prefs_summary_usage_color));
                // The whole summary is tinted with the stored usage color as a preview.
                summary.setSpan(new ForegroundColorSpan(UiSettings.getUsageColor()), 0, summary.length(), 0);
                usageColor.setSummary(summary);
                // UsageColorListener serves as the picker callback, wrapped by ColorClickListener
                // with code 7.
                UsageColorListener usageColorCallback = new UsageColorListener(this, act, usageColor);
                usageColor.setOnPreferenceClickListener(new ColorClickListener(act, usageColorCallback, 7));
            }

            act.disableProPreference(preferenceScreen, R.string.PREFSKEY_ICON_THEME, BillingHelper.getIds().getAdvancedThemeID(), act.actionCallback);

            // light/dark theme
            lib3c_list_preference light_theme_pref = preferenceScreen.findPreference(getString(R.string.PREFSKEY_LIGHT_THEME));
            if (light_theme_pref != null) {
                int light_theme = UiSettings.getLightThemePref();
                // The stored value picks the summary: -1 gives the system theme, 1 gives light,
                // and any other value gives dark, so 0 shows the dark summary.
                light_theme_pref.setSummary(light_theme == -1 ? R.string.prefs_system_theme : light_theme == 1 ? R.string.prefs_light_theme : R.string.prefs_dark_theme);
                // The listener gets the entry and the value read here.
                light_theme_pref.setOnPreferenceChangeListener(new LightThemeChangeListener(this, act, light_theme_pref, light_theme));
            }

            // main buttons
            act.disableProPreference(preferenceScreen, R.string.PREFSKEY_MAIN_BUTTONS, BillingHelper.getIds().getAdvancedThemeID(), new UsageColorListener(this, act, usageColor));
        }
    }

    // help URL
    @Override
    public final String getHelpUrl() {
        // Uses the same help page as the theme colors screen.
        return "https://support.example/android/?q=node/2816";
    }
}
