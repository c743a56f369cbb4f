package app.core;

import android.content.Context;

import ccc71.lr.R;

import lib3c.ui.settings.lib3c_ui_settings;

/**
 * The settings provider used when the app's own can't be made: the standard settings headers and
 * screen, no support files, widgets, imported settings or cache of its own.
 */
public final class DefaultSettingsInterface implements SettingsProvider {
    @Override
    public int getHeaderId() {
        return R.xml.lib3c_standard_headers;
    }

    @Override
    public void addSupportFiles(Context context, ExportTarget export_name, String referer, SupportFileSink serializer) {
    }

    @Override
    public void exportWidgets(Context context) {
    }

    @Override
    public void updateImportedSettings(Context context, String prefsPath, String packageName) {
    }

    @Override
    public void clearCache(Context context) {
    }

    @Override
    public Class<?> getSettingsActivity() {
        return lib3c_ui_settings.class;
    }
}
