/*
 * Saves the chosen shortcut id and refreshes the shortcut notification off the main thread, then
 * reworks the fragment's entries on completion from the same shortcutId, so the screen matches the
 * stored value.
 */
package app.core;

import androidx.preference.Preference;

import ccc71.lr.R;

import lib3c.ui.settings.fragments.lib3c_base_notification_fragment;
import lib3c.ui.settings.lib3c_shortcut_service;
import lib3c.ui.settings.lib3c_ui_settings;

/**
 * Sets the notification shortcut (-1 removes it): stores it, starts or stops the shortcut
 * notification, then shows the notifications screen's entry as "add" or "remove".
 */
public final class NotificationTask extends AsyncTask {
    public final lib3c_base_notification_fragment fragment;
    public final lib3c_ui_settings settings;
    public final int shortcutId;

    public NotificationTask(lib3c_base_notification_fragment fragment, lib3c_ui_settings settings, int shortcutId) {
        this.fragment = fragment;
        this.settings = settings;
        this.shortcutId = shortcutId;
    }

    @Override
    public Object doInBackground(Object... params) {
        // The id is stored before applyShortcutState runs, so that call runs with the new value
        // already saved.
        UiSettings.saveUiPref(shortcutId, settings.getString(R.string.PREFSKEY_NOTIFICATION_SHORTCUT));
        lib3c_shortcut_service.applyShortcutState(settings);
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        Preference shortcut = fragment.notificationShortcut;
        // While the task ran, the fragment may have dropped its entry or left its activity; then
        // nothing is touched.
        if (shortcut == null || fragment.getActivity() == null) {
            return;
        }
        // -1 shows the "add" texts and icon and disables the hidden-icon entry; any other id shows
        // "remove" and enables it.
        boolean none = shortcutId == -1;
        shortcut.setTitle(none ? R.string.prefs_shortcut_notif : R.string.prefs_shortcut_notif_remove);
        shortcut.setSummary(none ? R.string.prefs_notifs_summary : R.string.prefs_shortcut_notif_remove_summary);
        shortcut.setIcon(UiUtils.getAttrResource(settings, none ? R.attr.prefs_apps : R.attr.prefs_kill));
        Preference hidden = fragment.findPreference(settings.getString(R.string.PREFSKEY_NOTIF_HIDDEN));
        if (hidden != null) {
            hidden.setEnabled(!none);
        }
    }
}
