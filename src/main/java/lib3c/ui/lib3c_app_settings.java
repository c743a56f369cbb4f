/*
 * Supplies the settings header resource, the settings activity and the string class. When settings
 * are imported, it moves the log location from the old package name to the new one. Support files,
 * widget export and cache clearing do nothing.
 */
package lib3c.ui;

import android.content.Context;

import app.core.UiSettings;
import app.core.DisplayUtils;
import app.core.ExportTarget;
import app.core.SettingsEditor;
import app.core.SettingsProvider;
import app.core.SupportFileSink;

import ccc71.logreader.settings;
import ccc71.lr.R;

public class lib3c_app_settings implements SettingsProvider {
    @Override
    public int getHeaderId() {
        return R.xml.at_hcs_headers;
    }

    @Override
    public Class<?> getSettingsActivity() {
        return settings.class;
    }

    public Class<?> getStringClass() {
        return R.string.class;
    }

    @Override
    public void addSupportFiles(Context context, ExportTarget target, String targetDir, SupportFileSink callback) {
        // Nothing to do here
    }

    @Override
    public void updateImportedSettings(Context context, String fromPackage, String toPackage) {
        // Update log location
        String location = DisplayUtils.getLogLocation(context);
        // Example: "/sdcard/a.lr/logs" moving from "a.lr" to "a.lr.pro" becomes
        // "/sdcard/a.lr.pro/logs"; on a second run the path already contains "a.lr.pro", so the
        // second check stops it becoming "a.lr.pro.pro". Every occurrence of the old name is
        // replaced.
        if (location.contains(fromPackage) && !location.contains(toPackage)) {
            location = location.replace(fromPackage, toPackage);
            // Only the log location key is written, and only when the location changed.
            SettingsEditor editor = UiSettings.newPrefsEditor();
            editor.putValue(context.getString(R.string.PREFSKEY_LOG_LOCATION), location);
            UiSettings.commitPrefs(editor);
        }
    }

    @Override
    public void exportWidgets(Context context) {
        // Nothing here
    }

    @Override
    public void clearCache(Context context) {
        // Nothing here
    }
}
