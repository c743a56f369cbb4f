/*
 * Walks the header fragment's preferences in order and passes the first one that names a fragment
 * to the settings activity's onPreferenceStartFragment, which opens that page.
 */
package app.core;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import lib3c.ui.settings.fragments.lib3c_header_fragment;
import lib3c.ui.settings.lib3c_ui_settings;

/**
 * Two-pane settings: once the header list is up, opens its first page in the detail pane.
 */
public final class DelayedFragmentTask implements Runnable {
    public final int kind;
    public final lib3c_ui_settings settings;
    public final lib3c_header_fragment header;

    public DelayedFragmentTask(int kind, lib3c_ui_settings settings, lib3c_header_fragment header) {
        this.kind = kind;
        this.settings = settings;
        this.header = header;
    }

    @Override
    public void run() {
        PreferenceScreen screen = header.getPreferenceScreen();
        // If the activity is finishing or the header has no screen yet, the task does nothing.
        if (settings.isFinishing() || screen == null) {
            return;
        }
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            Preference pref = screen.getPreference(i);
            // The return stops the walk at the first match, so when no preference names a
            // fragment, no page opens.
            if (pref.getFragment() != null) {
                settings.onPreferenceStartFragment(header, pref);
                return;
            }
        }
    }
}
