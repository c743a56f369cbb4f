/*
 * Builds the top-level header list from the settings interface's header resource, appends the
 * standard headers, and routes the translate and in-app entries to HeaderClickListener with
 * indexes 0 and 1.
 */
package lib3c.ui.settings.fragments;

import android.os.Bundle;

import androidx.preference.Preference;

import app.core.HeaderClickListener;
import app.core.UiUtils;

import ccc71.lr.R;

public class lib3c_header_fragment extends lib3c_preference_fragment {
    public static final int mode = 0;

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(UiUtils.createSettingsInterface().getHeaderId(), rootKey);
        // This must come after setPreferencesFromResource, which replaces the whole screen; in the
        // other order the standard headers would be lost.
        addPreferencesFromResource(R.xml.lib3c_standard_headers);

        Preference pf = findPreference("translate");
        if (pf != null) {
            pf.setOnPreferenceClickListener(new HeaderClickListener(this, 0));
        }
        pf = findPreference("inapp");
        if (pf != null) {
            pf.setOnPreferenceClickListener(new HeaderClickListener(this, 1));
        }
    }
}
