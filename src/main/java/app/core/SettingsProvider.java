/*
 * Hooks an app module implements for the shared settings code: exporting support files and
 * widgets, updating imported settings, clearing its cache, and naming its settings activity.
 */
package app.core;

import android.content.Context;

public interface SettingsProvider {
    int getHeaderId();

    void addSupportFiles(Context context, ExportTarget export_name, String referer, SupportFileSink serializer);

    void exportWidgets(Context context);

    void updateImportedSettings(Context context, String prefsPath, String packageName);

    void clearCache(Context context);

    Class<?> getSettingsActivity();
}
