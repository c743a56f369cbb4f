/*
 * Builds the theme colors screen, where the user, system and kernel color entries each show their
 * summary text in the current color and open a color picker on click. Each entry gets a
 * ColorPickerCallback with an index (0 user, 1 system, 2 kernel), wrapped in a ColorClickListener
 * with its own code (4, 5, 6). Nothing is wired without a host activity.
 */
package lib3c.ui.settings.fragments;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import app.core.ColorClickListener;
import app.core.ColorPickerCallback;
import app.core.UiSettings;

import ccc71.lr.R;

import lib3c.ui.settings.lib3c_ui_settings;

public class lib3c_theme_colors_fragment extends lib3c_preference_fragment {
    public static final int mode = 0;

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.at_hcs_general_colors, rootKey);
        lib3c_ui_settings act = (lib3c_ui_settings) getActivity();

        if (act != null) {
            PreferenceGroup preferenceScreen = getPreferenceScreen();

            // user content color
            Preference userColor = preferenceScreen.findPreference(getString(R.string.PREFSKEY_USER_COLOR));
            // The summary is wrapped in a SpannableString so that a ForegroundColorSpan from 0 to
            // length() can tint the whole text in the stored user color as a preview.
            SpannableString summary = new SpannableString(getString(R.string.prefs_summary_user_color));
            summary.setSpan(new ForegroundColorSpan(UiSettings.getUserColor()), 0, summary.length(), 0);
            userColor.setSummary(summary);
            // The callback receives this entry itself together with index 0.
            ColorPickerCallback userColorCallback = new ColorPickerCallback(this, act, userColor, 0);
            userColor.setOnPreferenceClickListener(new ColorClickListener(act, userColorCallback, 4));

            // system color
            Preference systemColor = preferenceScreen.findPreference(getString(R.string.PREFSKEY_SYSTEM_COLOR));
            SpannableString systemSummary = new SpannableString(getString(R.string.prefs_summary_system_color));
            // The same preview is built with the stored system color value.
            systemSummary.setSpan(new ForegroundColorSpan(UiSettings.getSystemColorValue()), 0, systemSummary.length(), 0);
            systemColor.setSummary(systemSummary);
            ColorPickerCallback systemColorCallback = new ColorPickerCallback(this, act, systemColor, 1);
            systemColor.setOnPreferenceClickListener(new ColorClickListener(act, systemColorCallback, 5));

            // kernel color
            Preference kernelColor = preferenceScreen.findPreference(getString(R.string.PREFSKEY_KERNEL_COLOR));
            SpannableString kernelSummary = new SpannableString(getString(R.string.prefs_summary_kernel_color));
            // The kernel color follows the same pattern; index 2 and code 6 keep it apart from the
            // other two entries.
            kernelSummary.setSpan(new ForegroundColorSpan(UiSettings.getKernelColorValue()), 0, kernelSummary.length(), 0);
            kernelColor.setSummary(kernelSummary);
            ColorPickerCallback kernelColorCallback = new ColorPickerCallback(this, act, kernelColor, 2);
            kernelColor.setOnPreferenceClickListener(new ColorClickListener(act, kernelColorCallback, 6));
        }
    }

    // help URL
    @Override
    public final String getHelpUrl() {
        // Uses the same help page as the theme screen.
        return "https://support.example/android/?q=node/2816";
    }
}
