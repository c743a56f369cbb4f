package app.core;

import androidx.preference.ListPreference;

/**
 * The rows of a font size preference's dialog: each entry is shown in the size it stands for.
 * Mode 0 is the app's font size, 1 the tabs' font size; both use the same sizes.
 */
public final class FontSizeAdapter extends IconListAdapter {
    public final CharSequence[] values;
    public final int mode;

    public FontSizeAdapter(ListPreference preference, CharSequence[] entries, CharSequence[] values, int[] iconIds, CharSequence current, int mode) {
        super(preference, entries, iconIds, current);
        this.values = values;
        this.mode = mode;
    }

    @Override
    public float getTextSize(int position) {
        return UiSettings.fontSizeFromPref(String.valueOf(values[position]));
    }
}
