/*
 * Plain preference row that reads through the UiSettings store. It also holds the static
 * applyTextSizes that the other preference classes call when they bind. On bind it spreads its
 * enabled state to non-text child views and sizes the title and summary.
 */
package lib3c.ui.settings.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import app.core.UiSettings;

public class lib3c_preference extends Preference {
    public lib3c_preference(Context context) {
        super(context);
    }

    public lib3c_preference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final SharedPreferences getSharedPreferences() {
        if (UiSettings.getPrefs() != null)
            return UiSettings.getPrefs();
        return super.getSharedPreferences();
    }

    public final void setEnabledRecursive(View v, boolean enabled) {
        v.setEnabled(enabled);
        if (v instanceof ViewGroup) {
            int childCount = ((ViewGroup)v).getChildCount();
            for (int i=0; i<childCount; i++) {
                int id = ((ViewGroup)v).getChildAt(i).getId();
                if (id != android.R.id.title && id != android.R.id.summary)
                    setEnabledRecursive(((ViewGroup)v).getChildAt(i), enabled);
            }
        }
    }

    /**
     * Sets the title to UiSettings.getFontSize() and the summary to 0.8 of it, in TextView's
     * default sp unit; e.g. 20 gives a 16 summary. A view that is not a ViewGroup is left as is.
     */
    public static void applyTextSizes(View v) {
        if (v instanceof ViewGroup) {
            TextView lv = ((ViewGroup) v).findViewById(android.R.id.title);
            lv.setTextSize(UiSettings.getFontSize());
            lv = ((ViewGroup) v).findViewById(android.R.id.summary);
            lv.setTextSize(UiSettings.getFontSize() * 0.8f);
        }
    }

    @Override
    public final void onBindViewHolder(final PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        setEnabledRecursive(holder.itemView, isEnabled());
        applyTextSizes(holder.itemView);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Clearing first makes the base class see a change even when the new title equals the old
        // one, so the row is refreshed either way; setSummary below does the same.
        super.setTitle(null);
        super.setTitle(title);
    }

    @Override
    public void setSummary(CharSequence summary) {
        super.setSummary(null);
        super.setSummary(summary);
    }
}
