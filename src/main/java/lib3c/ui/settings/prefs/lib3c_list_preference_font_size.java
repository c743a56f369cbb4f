/*
 * List preference whose dialog rows come from a FontSizeAdapter, built from the entries, entry
 * values, the inherited iconIds and the current entry, plus a final argument of 0 where the tab
 * variant passes 1. Row taps still go to the inherited onClick(DialogInterface, int), so storing
 * the choice and closing the dialog work as in lib3c_list_preference. A failure while building
 * falls back to the base dialog.
 */
package lib3c.ui.settings.prefs;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import app.core.DialogBuilder;
import app.core.FontSizeAdapter;

public class lib3c_list_preference_font_size extends lib3c_list_preference {

    public lib3c_list_preference_font_size(Context context) {
        super(context);
    }

    public lib3c_list_preference_font_size(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onClick() {
        try {
            Context context = getContext();
            DialogBuilder builder = new DialogBuilder(context);

            builder.setTitle(getTitle());
            builder.setNegativeButton(android.R.string.cancel, null);

            Log.w("3c.ui", "Opening radio button popup with adapter");
            // Fill the list view
            FontSizeAdapter ila = new FontSizeAdapter(this, getEntries(), getEntryValues(), iconIds, getEntry(), 0);

            builder.setAdapter(ila, this);

            dialog = builder.show(true);
        } catch (Exception e) {
            Log.w("3c.ui", "Failed opening dialog for key " + getKey(), e);
            super.onClick();
        }
    }

}
