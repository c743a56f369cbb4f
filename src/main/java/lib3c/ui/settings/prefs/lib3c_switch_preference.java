/*
 * Checkbox preference drawn with a custom switch widget and stored through UiSettings. The XML
 * constructor reads android:defaultValue into initialValue. Binding finds switch_pref, syncs its
 * state, makes the whole row clickable, lets title and summary wrap and spreads the enabled state.
 * Row clicks go through performClick(), while switch toggles reach onCheckedChanged, which calls
 * setChecked and asks the kept changeListener, rolling back if it refuses. setChecked mutes the
 * switch's listener while updating it, so updates made in code do not loop back into
 * onCheckedChanged.
 */
package lib3c.ui.settings.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import app.core.SettingsEditor;
import app.core.UiSettings;

import ccc71.lr.R;

import lib3c.ui.widgets.lib3c_switch;
import lib3c.ui.widgets.lib3c_switch_button;

public class lib3c_switch_preference extends CheckBoxPreference implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Null until a bind finds the switch_pref view; setChecked and setEnabled skip it while null.
     */
    public lib3c_switch switchWidget = null;
    public View itemView = null;
    /**
     * Copy of the listener given to setOnPreferenceChangeListener, consulted directly by
     * onCheckedChanged.
     */
    public Preference.OnPreferenceChangeListener changeListener = null;
    /**
     * Default from android:defaultValue; false without attrs or when the attribute is absent.
     */
    public boolean initialValue;

    public lib3c_switch_preference(Context context) {
        // Goes through the two-argument constructor so the custom widget layout is set;
        // initialValue stays false.
        this(context, null);
    }

    public lib3c_switch_preference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // use custom layout
        setWidgetLayoutResource(R.layout.simple_switch_prefs);

        if (attrs != null) {
            // read the default value from XML
            int[] attrsArray = {
                    android.R.attr.defaultValue
            };
            TypedArray ta = context.obtainStyledAttributes(attrs, attrsArray);
            initialValue = ta.getBoolean(0, false);
            ta.recycle();
        }
    }

    @Override
    public final SharedPreferences getSharedPreferences() {
        if (UiSettings.getPrefs() != null)
            return UiSettings.getPrefs();
        return super.getSharedPreferences();
    }

    /**
     * Unlike the other classes' setEnabledRecursive, v itself is left alone; title and summary are
     * skipped, and lib3c_switch_button views are set but not entered. A null v does nothing, which
     * covers setEnabled before the first bind.
     */
    public static void setChildrenEnabled(View v, boolean enabled) {
        if (v instanceof ViewGroup) {
            for (int i=0; i<((ViewGroup)v).getChildCount(); i++) {
                View sub = ((ViewGroup)v).getChildAt(i);
                int id = sub.getId();
                if (id != android.R.id.title && id != android.R.id.summary) {
                    sub.setEnabled(enabled);
                    // go down, but not in lib3c_switch_button
                    if (!(sub instanceof lib3c_switch_button))
                        setChildrenEnabled(sub, enabled);
                }
            }
        }
    }

    @Override
    public final void onBindViewHolder(final PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        itemView = holder.itemView;
        switchWidget = itemView
                .findViewById(R.id.switch_pref);
        if (switchWidget != null) {
            Log.d("3c.ui", "onBindViewHolder(" + getKey() + ") = " + switchWidget.isChecked() + " vs " + getPersistedBoolean(false));

            // once the view is laid out, sync the widget state
            switchWidget.post(() -> setChecked(isChecked()));
            // Base handling re-reads the stored value through the overridden getPersistedBoolean,
            // with initialValue as the default when nothing is stored, and applies it with
            // setChecked.
            onSetInitialValue(initialValue);
        }
        // A click anywhere on the row toggles the preference through performClick(), which also
        // tells the click listener.
        itemView.setOnClickListener(this);

        // allow multi-line summary and title
        TextView tv = itemView.findViewById(android.R.id.title);
        if (tv != null) {
            // Title may wrap to two lines and summary to four.
            tv.setMaxLines(2);
            tv.setSingleLine(false);
        }
        tv = itemView.findViewById(android.R.id.summary);
        if (tv != null) {
            tv.setMaxLines(4);
        }

        // propagate enabled/disabled state
        setChildrenEnabled(itemView, isEnabled());

        lib3c_preference.applyTextSizes(itemView);
    }

    @Override
    public void setChecked(boolean newValue) {
        try {
            // A failure in the base class is swallowed so the widget below still gets updated.
            super.setChecked(newValue);
        } catch (Exception e) {
            // failures of the base class are ignored
        }
        if (switchWidget != null) {
            Log.d("3c.ui", "switch.setChecked(" + newValue + ")");

            // Detaching first keeps this update from calling onCheckedChanged; reattaching
            // afterwards is also how the switch first gets this object as its listener after a
            // bind.
            switchWidget.setOnCheckedChangeListener(null);
            switchWidget.setChecked(newValue);
            switchWidget.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public final void onClick(View v) {
        Log.e("3c.ui", "Switch onClick received " + v);
        performClick();
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Saved before setChecked so a refused change can be undone.
        boolean previous = isChecked();

        // propagate actual change to def value preference change
        if (isChecked() != isChecked) {
            Log.d("3c.ui", "onCheckedChanged(" + getKey() + ") = " + isChecked + " vs " + getPersistedBoolean(false));
            // The value is set and stored before the listener is asked; e.g. stored false and
            // switch turned on: true is stored, and if the listener returns false,
            // setChecked(false) stores false again.
            setChecked(isChecked);
            if (changeListener != null) {
                if (!changeListener.onPreferenceChange(this, isChecked))
                    setChecked(previous);
            }
        }
    }

    @Override
    public void setOnPreferenceChangeListener(OnPreferenceChangeListener listener) {
        super.setOnPreferenceChangeListener(listener);
        changeListener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        Log.d("3c.ui", "switch.setEnabled(" + enabled + ")");
        super.setEnabled(enabled);
        if (switchWidget != null)
            switchWidget.setEnabled(enabled);
        if (itemView != null) {
            itemView.setEnabled(enabled);
            View v = itemView.findViewById(android.R.id.summary);
            if (v != null) v.setEnabled(enabled);
            v = itemView.findViewById(android.R.id.title);
            if (v != null) v.setEnabled(enabled);
        }
        setChildrenEnabled(itemView, enabled);
    }

    @Override
    public final boolean persistBoolean(boolean value) {
        // The default is the opposite of value so a missing key never counts as equal; e.g. value
        // true with nothing stored reads false and is written, while a stored true stops here.
        boolean current = getPersistedBoolean(!value);
        if (value == current) return true;
        SettingsEditor editor = UiSettings.newPrefsEditor();
        Log.d("3c.ui", "persistBoolean(" + getKey() + ") = " + value);
        editor.putBoolean(getKey(), value);
        editor.apply();
        return true;
    }

    @Override
    public final boolean getPersistedBoolean(boolean def) {
        boolean ret = UiSettings.getPrefs().getBoolean(getKey(), def);
        Log.d("3c.ui", "getPersistedBoolean(" + getKey() + ") = " + ret);
        return ret;
    }

}
