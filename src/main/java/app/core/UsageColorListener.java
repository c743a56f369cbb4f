package app.core;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.preference.Preference;

import ccc71.lr.R;

import lib3c.ui.settings.fragments.lib3c_theme_fragment;
import lib3c.ui.settings.lib3c_ui_settings;

/**
 * The theme screen's usage colour: a picked colour is stored, drawn in the summary and the
 * running screens are re-themed. As a change listener (main buttons) it re-themes the screens.
 */
public final class UsageColorListener implements ColorChangeListener, Preference.OnPreferenceChangeListener {
    public final lib3c_theme_fragment fragment;
    public final lib3c_ui_settings settings;
    public final Preference preference;

    public UsageColorListener(lib3c_theme_fragment fragment, lib3c_ui_settings settings, Preference preference) {
        this.fragment = fragment;
        this.settings = settings;
        this.preference = preference;
    }

    @Override
    public void onColorChanged(int color) {
        UiSettings.saveStringPref(settings.getString(R.string.PREFSKEY_USAGE_COLOR), String.format("#%X", color));
        SpannableString summary = new SpannableString(fragment.getString(R.string.prefs_summary_usage_color));
        summary.setSpan(new ForegroundColorSpan(color), 0, summary.length(), 0);
        preference.setSummary(summary);
        lib3c_ui_settings.runBackgroundTask(settings);
    }

    @Override
    public boolean onPreferenceChange(Preference pref, Object newValue) {
        lib3c_ui_settings.runBackgroundTask(settings);
        return true;
    }
}
