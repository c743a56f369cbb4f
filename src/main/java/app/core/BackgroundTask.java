package app.core;

import android.content.Context;

import lib3c.ui.activities.lib3c_activity_control;

/**
 * Work done off the main thread: kind 1 commits an editor's pending preference writes; kind 2
 * drops the cached theme settings and then recreates the running screens in the new theme.
 */
public final class BackgroundTask extends AsyncTask {
    public final int kind;
    public final Object target;
    public Object owner;

    public BackgroundTask(SettingsEditor editor) {
        this.kind = 1;
        this.target = editor;
    }

    public BackgroundTask(Context context, int kind) {
        this.kind = kind;
        this.target = context;
    }

    @Override
    public Object doInBackground(Object... params) {
        switch (kind) {
            case 1:
                ((SettingsEditor) target).commit();
                break;
            case 2:
                UiSettings.usageColor = null;
                UiSettings.userColor = null;
                UiSettings.systemColor = null;
                UiSettings.kernelColor = null;
                UiSettings.defaultColor = null;
                UiSettings.cachedFontSize = null;
                UiSettings.lightTheme = null;
                UiSettings.iconThemeBright = null;
                UiSettings.iconThemeDim = null;
                break;
        }
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        if (kind == 2) {
            lib3c_activity_control.recreateActivities();
        }
    }
}
