/*
 * List-choice preference that stores its value through UiSettings and can show one icon per entry.
 * The XML constructor fills iconIds from the array named by the entryIcons styled attribute,
 * resolving items written as a theme attribute reference. onClick() shows the entries through an
 * IconListAdapter in a dialog with only a Cancel button. Tapping a row calls
 * onClick(DialogInterface, int), which stores the matching entry value and closes the dialog.
 * Subclasses swap in another adapter but reuse iconIds, dialog and that tap handler.
 */
package lib3c.ui.settings.prefs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceViewHolder;

import app.core.AttrIds;
import app.core.DateFormats;
import app.core.DialogBuilder;
import app.core.IconListAdapter;
import app.core.SettingsEditor;
import app.core.UiSettings;

import java.text.DateFormat;

public class lib3c_list_preference extends ListPreference implements DialogInterface.OnClickListener {
    /**
     * One resource id per icon array item, in entry order; stays null when there are no attrs or
     * no entryIcons, and an item that cannot be resolved stays 0.
     */
    public int[] iconIds;
    /**
     * Dialog from the most recent onClick(), also set by subclasses.
     */
    public AlertDialog dialog;

    public lib3c_list_preference(Context context) {
        super(context);
    }

    public lib3c_list_preference(Context context, AttributeSet attrs) {
        super(context, attrs);

        /*
         * Gets icons via a styled attribute in XML
         */
        if (attrs != null) {
            // Get the drawables
            TypedArray a = getContext().obtainStyledAttributes(attrs, AttrIds.entryIcons);
            // A result of 0 means the attribute is not set, so iconIds stays null.
            int rid = a.getResourceId(0, 0);
            if (rid != 0) {
                TypedArray entries = getContext().getResources().obtainTypedArray(rid);
                int count = entries.length();
                // Sized by the icon array, not by the entry list; nothing here compares the two
                // lengths.
                iconIds = new int[count];
                for (int i = 0; i < count; i++) {
                    iconIds[i] = entries.getResourceId(i, 0);
                    // 0 means the item is not a plain resource reference, so its text form is
                    // tried next.
                    if (iconIds[i] == 0) {
                        // try resolving attribute
                        String tmp = entries.getString(i);
                        // Text like '?' followed by digits is parsed as an attribute id and
                        // resolved against the current theme; text that does not parse leaves the
                        // id at 0.
                        if (tmp != null && tmp.startsWith("?")) {
                            Integer attr = null;
                            tmp = tmp.substring(1);
                            // touches DateFormats so that it is initialized
                            DateFormat format = DateFormats.dateFormat;
                            try {
                                attr = Integer.parseInt(tmp);
                            } catch (Exception e) {
                                attr = null;
                            }
                            if (attr != null) {
                                TypedValue outValue = new TypedValue();
                                getContext().getTheme().resolveAttribute(attr, outValue, true);
                                // Stays 0 if the theme has no resource for that attribute.
                                iconIds[i] = outValue.resourceId;
                            }
                        }
                        // Logged for each item that started at 0, including ones the theme lookup
                        // then resolved.
                        Log.w("3c.ui", "Unknown icon ID " + iconIds[i] + " / " + entries.getString(i));
                    }
                }
                entries.recycle();
            }
            a.recycle();
        }
    }

    @Override
    public final SharedPreferences getSharedPreferences() {
        if (UiSettings.getPrefs() != null)
            return UiSettings.getPrefs();
        return super.getSharedPreferences();
    }

    public static void setEnabledRecursive(View v, boolean enabled) {
        v.setEnabled(enabled);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                int id = ((ViewGroup) v).getChildAt(i).getId();
                if (id != android.R.id.title && id != android.R.id.summary)
                    setEnabledRecursive(((ViewGroup) v).getChildAt(i), enabled);
            }
        }
    }

    @Override
    public final void onBindViewHolder(final PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        setEnabledRecursive(holder.itemView, isEnabled());
        lib3c_preference.applyTextSizes(holder.itemView);
    }

    @Override
    public void onClick() {
        try {
            Context context = getContext();
            DialogBuilder builder = new DialogBuilder(context);

            builder.setTitle(getTitle());
            // Cancel has no listener and just closes the dialog; there is no OK button, since a
            // row tap commits the choice.
            builder.setNegativeButton(android.R.string.cancel, null);

            // Fill the list view
            IconListAdapter ila = new IconListAdapter(this, getEntries(), iconIds, getEntry());
            builder.setAdapter(ila, this);

            dialog = builder.show(true);
        } catch (Exception e) {
            Log.w("3c.ui", "Failed opening dialog for key " + getKey(), e);
            super.onClick();
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Log.d("3c.ui", "onClick(" + dialog + ", " + which + ")");
        // which is the tapped row position, used directly as an index into the entry values, so
        // entries and values must line up; tapping row 2 stores getEntryValues()[2].
        String value = getEntryValues()[which].toString();
        if (callChangeListener(value)) {
            setValue(value);
        }

        // Closed here in every case, even when the change listener refuses the value.
        dialog.dismiss();
    }

    @Override
    public final String getPersistedString(String def) {
        // Falls back to the base class storage only while the UiSettings store is null.
        if (UiSettings.getPrefs() != null) {
            String ret = UiSettings.getPrefs().readValue(getKey(), def, false);
            Log.d("3c.ui", "getPersistedString(" + getKey() + ") = " + ret);
            return ret;
        } else {
            Log.w("3c.ui","getPersistedString(" + getKey() + ") - fallback");
            return super.getPersistedString(def);
        }
    }

    @Override
    public final boolean persistString(String value) {
        String current = getPersistedString(null);
        if (value == current) return true;
        SettingsEditor editor = UiSettings.newPrefsEditor();
        editor.putValue(getKey(), value);
        editor.apply();
        // Always reports success to the caller.
        return true;
    }

}
