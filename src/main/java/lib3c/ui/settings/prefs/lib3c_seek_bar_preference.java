/*
 * Seek bar preference that stores through UiSettings and lets a caller follow the slider alongside
 * the base class's own handling. At bind time it reads the base class's private
 * mSeekBarChangeListener by reflection into oldListener and installs itself on the first SeekBar
 * in the row. Every slider event is then forwarded to both oldListener and the userListener given
 * to setOnSeekBarChangeListener. Int values are written with a UiSettings editor only when they
 * differ from the stored one.
 */
package lib3c.ui.settings.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.SeekBarPreference;

import app.core.SettingsEditor;
import app.core.UiSettings;

import java.lang.reflect.Field;

public class lib3c_seek_bar_preference extends SeekBarPreference implements
        SeekBar.OnSeekBarChangeListener {
    /**
     * Title view of the last bound row, used by setInternalTitle; null before the first bind.
     */
    public TextView titleView = null;
    /**
     * The base class's own listener, kept so its handling still runs once this object replaces it
     * on the bar.
     */
    public SeekBar.OnSeekBarChangeListener oldListener = null;
    /**
     * Read on every callback, so it may be set before or after binding.
     */
    public SeekBar.OnSeekBarChangeListener userListener = null;

    public lib3c_seek_bar_preference(Context context) {
        super(context);
    }

    public lib3c_seek_bar_preference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final SharedPreferences getSharedPreferences() {
        if (UiSettings.getPrefs() != null)
            return UiSettings.getPrefs();
        return super.getSharedPreferences();
    }

    /**
     * Depth-first search of the descendants of v, returning the first SeekBar in child order cast
     * to AppCompatSeekBar; v itself is never tested.
     */
    public static AppCompatSeekBar findSeekBar(View v) {
        if (v instanceof ViewGroup) {
            int childCount = ((ViewGroup)v).getChildCount();
            for (int i=0; i<childCount; i++) {
                View child = ((ViewGroup)v).getChildAt(i);
                if (child instanceof SeekBar)
                    return (AppCompatSeekBar) child;
                if (child instanceof ViewGroup) {
                    AppCompatSeekBar found = findSeekBar(child);
                    if (found != null)
                        return found;
                }
            }
        }
        // Null when v is not a ViewGroup or holds no SeekBar.
        return null;
    }

    @Override
    public final void onBindViewHolder(final PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        titleView = holder.itemView.findViewById(android.R.id.title);
        SeekBar seek = findSeekBar(holder.itemView);
        if (seek != null) {
            // Get real listener
            try {
                // If the field cannot be found or read, the exception is caught and logged before
                // the bar's listener is replaced, so the bar keeps its earlier listener and
                // userListener never hears from it.
                Field field = SeekBarPreference.class.getDeclaredField(
                        "mSeekBarChangeListener");
                field.setAccessible(true);

                oldListener = (SeekBar.OnSeekBarChangeListener) field.get(this);
                Log.d("3c.ui", "Seekbar preference get old listener " + oldListener);

                // From here the bar reports only to this object, which forwards to both listeners.
                seek.setOnSeekBarChangeListener(this);
            } catch (Exception e) {
                Log.e("3c.ui", "Failed to get old seek bar listener", e);
            }
        }

        lib3c_preference.applyTextSizes(holder.itemView);
    }

    @Override
    public final String getPersistedString(String def) {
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
        return true;
    }

    @Override
    public final int getPersistedInt(int def) {
        if (UiSettings.getPrefs() != null) {
            // Reads through getInt of the UiSettings store; the base class is used only while that
            // store is null.
            int ret = UiSettings.getPrefs().getInt(getKey(), def);
            Log.d("3c.ui", "getPersistedInt(" + getKey() + ") = " + ret);
            return ret;
        } else {
            Log.w("3c.ui","getPersistedInt(" + getKey() + ") - fallback");
            return super.getPersistedInt(def);
        }
    }

    @Override
    public final boolean persistInt(int value) {
        // Equal values return true without a write; e.g. stored 5 with value 5 stops here, while
        // value 7 is put and applied.
        int current = getPersistedInt(0);
        if (value == current) return true;
        SettingsEditor editor = UiSettings.newPrefsEditor();
        editor.putInt(getKey(), value);
        editor.apply();
        return true;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        Log.d("3c.ui", "Seekbar preference onProgressChanged " + progress + " / " + fromUser + " / " + userListener + " vs " + oldListener);
        // The base listener hears progress first; the tracking callbacks below call the user
        // listener first.
        if (oldListener != null)
            oldListener.onProgressChanged(seekBar, progress, fromUser);
        if (userListener != null)
            userListener.onProgressChanged(seekBar, progress, fromUser);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (userListener != null)
            userListener.onStartTrackingTouch(seekBar);
        if (oldListener != null)
            oldListener.onStartTrackingTouch(seekBar);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (userListener != null)
            userListener.onStopTrackingTouch(seekBar);
        if (oldListener != null)
            oldListener.onStopTrackingTouch(seekBar);
    }

    /**
     * Changes only the text of the title view captured at bind, not the preference's own title;
     * before the first bind it does nothing.
     */
    @SuppressWarnings("unused")
    public void setInternalTitle(CharSequence title) {
        if (titleView != null)
            titleView.setText(title);
    }

    /**
     * Only stores the listener; it takes effect from the next slider event.
     */
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        Log.d("3c.ui", "Seekbar preference set new listener " + listener);
        userListener = listener;
    }
}
