/*
 * Text-entry preference that reads and writes its value through the UiSettings store and shows its
 * own edit dialog. Tapping the row runs onClick(), which builds a dialog whose OK and Cancel
 * buttons both call back into onClick(DialogInterface, int). On OK the typed text passes the
 * change listener and then goes to setText, which the base class persists through the overridden
 * persistString. If building the dialog throws, the base class dialog is opened instead.
 */
package lib3c.ui.settings.prefs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceViewHolder;

import app.core.DialogBuilder;
import app.core.SettingsEditor;
import app.core.UiSettings;
import app.core.UiUtils;

import ccc71.lr.R;

public class lib3c_edit_preference extends EditTextPreference implements DialogInterface.OnClickListener {
    /**
     * Field of the most recently built dialog; onClick() sets it and the OK handler reads it, so
     * OK handling relies on onClick() having run first.
     */
    public EditText editText = null;

    public lib3c_edit_preference(Context context) {
        super(context);
    }

    public lib3c_edit_preference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final SharedPreferences getSharedPreferences() {
        // Uses the app-wide UiSettings store whenever it exists, so this preference sees the same
        // data as the read and write overrides below; the base store is only a fallback.
        if (UiSettings.getPrefs() != null)
            return UiSettings.getPrefs();
        return super.getSharedPreferences();
    }

    /**
     * Sets v and then every descendant, except that title and summary views and everything under
     * them are skipped, so those keep the state the base bind gave them.
     */
    public final void setEnabledRecursive(View v, boolean enabled) {
        v.setEnabled(enabled);
        if (v instanceof ViewGroup) {
            for (int i=0; i<((ViewGroup)v).getChildCount(); i++) {
                int id = ((ViewGroup)v).getChildAt(i).getId();
                if (id != android.R.id.title && id != android.R.id.summary)
                    setEnabledRecursive(((ViewGroup)v).getChildAt(i), enabled);
            }
        }
    }

    @Override
    public final void onBindViewHolder(final PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Runs after super so the enabled state set here is the one left on the row.
        setEnabledRecursive(holder.itemView, isEnabled());
        lib3c_preference.applyTextSizes(holder.itemView);
    }

    @Override
    public final void onClick() {
        try {
            Context context = getContext();
            DialogBuilder builder = new DialogBuilder(context);

            builder.setTitle(getTitle());
            builder.setPositiveButton(android.R.string.ok, this);
            builder.setNegativeButton(android.R.string.cancel, this);
            LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.lib3c_edit_text, null, false);
            editText = layout.findViewById(R.id.et_text);
            // Renamed to the standard edit id so the lookup in the shown dialog below can find it.
            editText.setId(android.R.id.edit);
            editText.setText(getText());
            builder.setView(layout);

            AlertDialog dialog = builder.show(true);
            View v = dialog.findViewById(android.R.id.edit);
            if (v instanceof EditText) {
                UiUtils.focusAndShowKeyboard(getContext(), (EditText) v);
                v.setContentDescription(getContext().getString(R.string.menu_edit));
            }
        }
        catch (Exception e) {
            Log.w("3c.ui","Failed opening dialog for key " + getKey(),e);
            super.onClick();
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Log.d("3c.ui","onClick(" + dialog + ", " + which + ")");
        //save changes if OK button was pressed
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Only OK stores anything; Cancel does nothing here. A change listener that returns
            // false leaves the stored value as it was.
            String value = editText.getText().toString();
            if (callChangeListener(value))
                setText(value);
        }
    }

    @Override
    public final boolean persistString(String value){
        String current = getPersistedString(null);
        // An unchanged value returns true without opening an editor, so no write is made.
        if (value.equals(current))
        {
            Log.w("3c.ui","No need to persist same value " + getKey() + " string: " + value);
            return true;
        }
        SettingsEditor editor = UiSettings.newPrefsEditor();
        editor.putValue(getKey(), value);
        editor.apply();
        return true;
    }

    @Override
    public final String getPersistedString(String def) {
        return UiSettings.getPrefs().readValue(getKey(), def, false);
    }

}
