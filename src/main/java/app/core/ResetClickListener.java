package app.core;

import androidx.preference.Preference;

import java.io.File;

import lib3c.ui.settings.fragments.lib3c_general_fragment;
import lib3c.ui.settings.lib3c_ui_settings;

/**
 * The general screen's resets: 0 forgets the confirmations already shown, so each asks again;
 * 1 clears the cache (the app's own cache plus the files of the cache folder).
 */
public final class ResetClickListener implements Preference.OnPreferenceClickListener {
    public final lib3c_general_fragment fragment;
    public final lib3c_ui_settings settings;
    public final int code;

    public ResetClickListener(lib3c_general_fragment fragment, lib3c_ui_settings settings, int code) {
        this.fragment = fragment;
        this.settings = settings;
        this.code = code;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (code == 0) {
            ConfirmDialog.shownDialogs.clear();
        } else {
            UiUtils.createSettingsInterface().clearCache(settings);
            deleteContent(settings.getCacheDir());
        }
        return true;
    }

    private static void deleteContent(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteContent(f);
            }
            f.delete();
        }
    }
}
