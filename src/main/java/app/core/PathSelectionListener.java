package app.core;

import ccc71.lr.R;

import lib3c.ui.settings.lib3c_ui_settings;

/**
 * The folder picked for saved logs (the log viewer settings' chooser) becomes the log location.
 */
public final class PathSelectionListener {
    public final lib3c_ui_settings settings;

    public PathSelectionListener(lib3c_ui_settings settings) {
        this.settings = settings;
    }

    public void onPathSelected(String path) {
        UiSettings.saveStringPref(settings.getString(R.string.PREFSKEY_LOG_LOCATION), path);
    }
}
