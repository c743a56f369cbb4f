package app.core;

import android.app.Activity;

import androidx.preference.Preference;

import ccc71.lr.R;

import lib3c.ui.settings.fragments.lib3c_theme_fragment;
import lib3c.ui.settings.lib3c_ui_settings;
import lib3c.ui.settings.prefs.lib3c_list_preference;

/**
 * Two roles. As the theme preference's change listener (-1 system, 0 dark, 1 light): stores the
 * choice, gives the colours the new theme's defaults, shows the choice in the summary and
 * re-themes the running screens. As the answer to the permission explanation: yes asks for the
 * permissions.
 */
public final class LightThemeChangeListener implements Preference.OnPreferenceChangeListener, ActivityFinishListener {
    public final lib3c_theme_fragment fragment;
    public final Activity activity;
    public final lib3c_list_preference preference;
    public final int current;
    public final String[] permissions;
    public final int requestCode;

    public LightThemeChangeListener(lib3c_theme_fragment fragment, lib3c_ui_settings activity, lib3c_list_preference preference, int current) {
        this.fragment = fragment;
        this.activity = activity;
        this.preference = preference;
        this.current = current;
        this.permissions = null;
        this.requestCode = 0;
    }

    public LightThemeChangeListener(String[] permissions, int requestCode, Activity activity) {
        this.fragment = null;
        this.activity = activity;
        this.preference = null;
        this.current = 0;
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    @Override
    public boolean onPreferenceChange(Preference pref, Object newValue) {
        int value;
        try {
            value = Integer.parseInt(String.valueOf(newValue));
        } catch (NumberFormatException e) {
            return false;
        }
        if (value == current) {
            return true;
        }
        // Stored now, so that the theme read below is the new one.
        UiSettings.saveStringPref(pref.getKey(), String.valueOf(value));
        UiSettings.lightTheme = null;
        UiSettings.applyTheme(activity, UiSettings.isLightTheme());
        pref.setSummary(value == -1 ? R.string.prefs_system_theme : value == 1 ? R.string.prefs_light_theme : R.string.prefs_dark_theme);
        lib3c_ui_settings.runBackgroundTask(activity);
        return true;
    }

    @Override
    public void onResult(boolean ok) {
        if (ok && permissions != null) {
            activity.requestPermissions(permissions, requestCode);
        }
    }
}
