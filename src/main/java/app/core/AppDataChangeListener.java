package app.core;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import ccc71.lr.R;

import lib3c.ui.settings.fragments.lib3c_general_fragment;
import lib3c.ui.settings.lib3c_ui_settings;

/**
 * The app data location preference: a new choice starts AppDataMoveTask, which checks for apps
 * linked into the current data folder and then moves the data or keeps the old choice.
 */
public final class AppDataChangeListener implements Preference.OnPreferenceChangeListener {
    public final lib3c_general_fragment context;
    public final lib3c_ui_settings owner;
    public final Preference preference;

    public AppDataChangeListener(lib3c_general_fragment fragment, lib3c_ui_settings owner, Preference preference) {
        this.context = fragment;
        this.owner = owner;
        this.preference = preference;
    }

    @Override
    public boolean onPreferenceChange(Preference pref, Object newValue) {
        String choice = String.valueOf(newValue);
        // The current choice is kept aside: the data stays there when it cannot be moved.
        String current = ((ListPreference) preference).getValue();
        new AppDataMoveTask(this, owner, owner.getString(R.string.text_preparing),
                UiSettings.getDataDirectory(owner), choice, current).execute();
        return true;
    }
}
