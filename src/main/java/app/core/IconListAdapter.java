/*
 * Each row is a reused or newly inflated platform single-choice text row, which getView fills from
 * the entry at its position and the icon id at the same index, so entries and iconIds act as
 * parallel arrays. Text size comes from getTextSize, and the checked mark comes from comparing the
 * entry's text with current.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import androidx.preference.ListPreference;

/**
 * The rows of a list preference's dialog: each entry with its icon, if any, in the app's font
 * size, the current entry checked.
 */
public class IconListAdapter extends BaseAdapter {
    public final ListPreference preference;
    public final CharSequence[] entries;
    public final int[] iconIds;
    public final CharSequence current;

    public IconListAdapter(ListPreference preference, CharSequence[] entries, int[] iconIds, CharSequence current) {
        this.preference = preference;
        this.entries = entries;
        this.iconIds = iconIds;
        this.current = current;
    }

    @Override
    public int getCount() {
        // A null entries array gives an empty list instead of failing.
        return entries == null ? 0 : entries.length;
    }

    @Override
    public Object getItem(int position) {
        return entries[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The text size of a row.
     */
    public float getTextSize(int position) {
        // Every position gets the same app-wide size; a subclass can override this to vary it per
        // row.
        return UiSettings.getFontSize();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        row.setText(entries[position]);
        row.setTextSize(getTextSize(position));
        // The match is by text, not index, so duplicate entry texts would all be checked; a null
        // current checks none.
        row.setChecked(current != null && current.toString().contentEquals(entries[position]));
        // A missing or shorter iconIds array gives 0, which sets no left drawable, so rows past
        // its end show text only.
        int icon = iconIds != null && position < iconIds.length ? iconIds[position] : 0;
        row.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        return row;
    }
}
