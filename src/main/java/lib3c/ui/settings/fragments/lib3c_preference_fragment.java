/*
 * Base for the settings screens here: it wraps the adapter that the preference library builds in a
 * DelegateAdapter, storing the original in the adapter's delegate field, and gives a default help
 * page that subclasses may override.
 */
package lib3c.ui.settings.fragments;

import android.util.Log;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import app.core.DelegateAdapter;

public abstract class lib3c_preference_fragment extends PreferenceFragmentCompat {
    @Override
    public final RecyclerView.Adapter onCreateAdapter(PreferenceScreen preferenceScreen) {
        Log.d("3c.ui", "Creating delegate adapter for font sizes");
        // The library's adapter is still built first, and the wrapper holding it is what the
        // RecyclerView receives.
        RecyclerView.Adapter adapter = super.onCreateAdapter(preferenceScreen);
        DelegateAdapter newAdapter = new DelegateAdapter();
        newAdapter.delegate = adapter;

        return newAdapter;
    }

    public String getHelpUrl() {
        return "https://support.example/android/?q=node/2800";
    }
}
