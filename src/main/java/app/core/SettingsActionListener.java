package app.core;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import ccc71.lr.R;

import lib3c.ui.activities.lib3c_activity_control;
import lib3c.ui.settings.lib3c_shortcut_service;
import lib3c.ui.settings.lib3c_ui_settings;

/**
 * The settings screen's actions, chosen by code:
 * 0 log font size changed; 1-4 log info, debug, warn and error colour picked; 5 hidden
 * notification icon switched (below Android O); 6 language changed; 7 reset the navigation bar;
 * 8 "app data linked" read; 9 open the in-app purchase screen; 10 billing set up; 11 any other
 * change that needs the screens re-themed (temperature unit, Pro-gated theme entries).
 */
public final class SettingsActionListener implements Preference.OnPreferenceChangeListener,
        Preference.OnPreferenceClickListener, ColorChangeListener, ActivityFinishListener, ResultCallback {
    public final lib3c_ui_settings settings;
    public final int code;

    public SettingsActionListener(lib3c_ui_settings settings, int code) {
        this.settings = settings;
        this.code = code;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (code == 6) {
            return changeLanguage(String.valueOf(newValue));
        }
        // 0 and 11: the running screens (the log viewer too) take the new value when re-created.
        lib3c_ui_settings.runBackgroundTask(settings);
        return true;
    }

    /**
     * A language that cannot be applied is reverted (CallbackAdapter.onFailure) and not stored.
     */
    public boolean changeLanguage(String language) {
        String key = settings.getString(R.string.PREFSKEY_LANGUAGE);
        String old = UiSettings.getPrefs().readValue(key, "", false);
        try {
            UiSettings.saveStringPref(key, language);
            UiSettings.language = null;
            UiUtils.applyLanguage(settings, language);
            lib3c_activity_control.recreateActivities();
            return true;
        } catch (Exception e) {
            Log.e("3c.ui", "Cannot apply language " + language, e);
            new CallbackAdapter(6, settings, old).onFailure(e);
            UiSettings.language = null;
            return false;
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (code) {
            case 5:
                // The shortcut notification is posted again, with or without its icon.
                lib3c_shortcut_service.applyShortcutState(settings);
                return true;
            case 7:
                SettingsEditor editor = UiSettings.newPrefsEditor();
                editor.remove("PREFS.NAV.BAR.ITEM.POSITIONS");
                return true;
            case 9:
                settings.startActivity(HeaderClickListener.inAppIntent(settings));
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onColorChanged(int color) {
        int key;
        int summaryId;
        switch (code) {
            case 1:
                UiSettings.setLogInfoColor(settings, color);
                key = R.string.PREFSKEY_LOG_INFO_COLOR;
                summaryId = R.string.prefs_log_color_info_summary;
                break;
            case 2:
                UiSettings.setLogDebugColor(settings, color);
                key = R.string.PREFSKEY_LOG_DEBUG_COLOR;
                summaryId = R.string.prefs_log_color_debug_summary;
                break;
            case 3:
                UiSettings.setLogWarnColor(settings, color);
                key = R.string.PREFSKEY_LOG_WARN_COLOR;
                summaryId = R.string.prefs_log_color_warn_summary;
                break;
            default:
                UiSettings.setLogErrorColor(settings, color);
                key = R.string.PREFSKEY_LOG_ERROR_COLOR;
                summaryId = R.string.prefs_log_color_error_summary;
                break;
        }
        Fragment shown = settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        if (shown instanceof PreferenceFragmentCompat) {
            Preference preference = ((PreferenceFragmentCompat) shown).findPreference(settings.getString(key));
            if (preference != null) {
                SpannableString summary = new SpannableString(settings.getString(summaryId));
                summary.setSpan(new ForegroundColorSpan(color), 0, summary.length(), 0);
                preference.setSummary(summary);
            }
        }
        lib3c_ui_settings.runBackgroundTask(settings);
    }

    @Override
    public void onResult(boolean ok) {
        // 8: the data stays in the linked folder, which the preference now shows.
        Log.d("3c.ui", "App data linked, read: " + ok);
    }

    @Override
    public void onComplete(boolean success) {
        // 10: the title shows " Pro" once the store says so.
        Log.d("3c.ui", "Billing set up: " + success);
        if (!settings.isFinishing()) {
            settings.runOnUiThread(() -> settings.setTitle(R.string.app_name));
        }
    }
}
