/*
 * List preference that builds the same FontSizeAdapter dialog as lib3c_list_preference_font_size,
 * but with a final argument of 1 instead of 0. Taps are handled by the inherited
 * onClick(DialogInterface, int), which stores the chosen entry value and closes the dialog. If
 * building throws, the base class dialog opens instead.
 */
package lib3c.ui.settings.prefs;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import app.core.DialogBuilder;
import app.core.FontSizeAdapter;

public class lib3c_list_preference_tab_font_size extends lib3c_list_preference {

    public lib3c_list_preference_tab_font_size(Context context) {
        super(context);
    }

    public lib3c_list_preference_tab_font_size(Context context, AttributeSet attrs) {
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
            FontSizeAdapter ila = new FontSizeAdapter(this, getEntries(), getEntryValues(), iconIds, getEntry(), 1);

            builder.setAdapter(ila, this);

            dialog = builder.show(true);
        } catch (Exception e) {
            Log.w("3c.ui", "Failed opening dialog for key " + getKey(), e);
            super.onClick();
        }
    }

}
