package app.core;

import ccc71.lr.R;
import lib3c.ui.settings.lib3c_ui_settings;

/**
 * Stores the folder picked for saved logs, then checks that it takes writes (asking for access
 * when it doesn't).
 */
public final class PathSelectionListener implements FileChooserCallback {
    public final lib3c_ui_settings activity;

    public PathSelectionListener(lib3c_ui_settings activity) {
        this.activity = activity;
    }

    @Override
    public void onFileSelected(VirtualFile selected) {
        String path = selected.getPath();
        SettingsEditor editor = UiSettings.newPrefsEditor();
        editor.putValue(activity.getString(R.string.PREFSKEY_LOG_LOCATION), path);
        UiSettings.commitPrefs(editor);
        new WriteAccessTask(activity, path).execute();
    }
}
