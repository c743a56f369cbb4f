/*
 * Loads the log settings screen from an XML resource and, when it is hosted by a lib3c_ui_settings
 * activity, attaches listeners to its preferences. The font size preference gets a
 * SettingsActionListener. Each of the four level colours (info, debug, warn, error) gets a summary
 * tinted with its current colour, plus a ColorClickListener that reports back through its own
 * SettingsActionListener. The log location preference, if present, gets a CallbackAdapter.
 */
package lib3c.app.log_reader;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import app.core.SettingsActionListener;
import app.core.CallbackAdapter;
import app.core.ColorClickListener;
import app.core.DisplayUtils;

import ccc71.lr.R;

import lib3c.ui.settings.fragments.lib3c_preference_fragment;
import lib3c.ui.settings.lib3c_ui_settings;

public class logreader_prefs extends lib3c_preference_fragment {
	@SuppressWarnings("unused")
	public static final int ZERO = 0;

	@Override
	public String getHelpUrl() {
		return "https://help.example/android/?q=node/2823";
	}

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		setPreferencesFromResource(R.xml.at_hcs_logcat, rootKey);
		// The cast requires the host activity to be a lib3c_ui_settings. The null check skips all
		// wiring while the fragment has no activity.
		lib3c_ui_settings activity = (lib3c_ui_settings) getActivity();
		if (activity != null) {
			PreferenceGroup ps = getPreferenceScreen();
			Preference preference;
			
			// The font size and colour lookups are used without null checks, so those keys must
			// exist in the loaded XML resource or a NullPointerException follows.
			preference = ps.findPreference(getResources().getText(R.string.PREFSKEY_LOG_FONT_SIZE));
			preference.setOnPreferenceChangeListener(new SettingsActionListener(activity, 0));
			
			preference = ps.findPreference(getResources().getText(R.string.PREFSKEY_LOG_INFO_COLOR));
			SpannableString summary = new SpannableString(getResources().getString(R.string.prefs_log_color_info_summary));
			// The span runs from 0 to the summary length, so the whole summary text is drawn in
			// the current info colour.
			summary.setSpan(new ForegroundColorSpan(DisplayUtils.getInfoColor(activity)), 0, summary.length(), 0);
			preference.setSummary(summary);
			// Each colour preference uses its own pair of codes. The SettingsActionListener codes
			// run 1 to 4 and the ColorClickListener codes run 0 to 3, both in info, debug, warn,
			// error order, and code 0 is the font size listener.
			SettingsActionListener callback = new SettingsActionListener(activity, 1);
			preference.setOnPreferenceClickListener(new ColorClickListener(activity, callback, 0));
			
			preference = ps.findPreference(getResources().getText(R.string.PREFSKEY_LOG_DEBUG_COLOR));
			summary = new SpannableString(getResources().getString(R.string.prefs_log_color_debug_summary));
			summary.setSpan(new ForegroundColorSpan(DisplayUtils.getDebugColor(activity)), 0, summary.length(), 0);
			preference.setSummary(summary);
			callback = new SettingsActionListener(activity, 2);
			preference.setOnPreferenceClickListener(new ColorClickListener(activity, callback, 1));
			
			preference = ps.findPreference(getResources().getText(R.string.PREFSKEY_LOG_WARN_COLOR));
			summary = new SpannableString(getResources().getString(R.string.prefs_log_color_warn_summary));
			summary.setSpan(new ForegroundColorSpan(DisplayUtils.getWarnColor(activity)), 0, summary.length(), 0);
			preference.setSummary(summary);
			callback = new SettingsActionListener(activity, 3);
			preference.setOnPreferenceClickListener(new ColorClickListener(activity, callback, 2));
			
			preference = ps.findPreference(getResources().getText(R.string.PREFSKEY_LOG_ERROR_COLOR));
			summary = new SpannableString(getResources().getString(R.string.prefs_log_color_error_summary));
			summary.setSpan(new ForegroundColorSpan(DisplayUtils.getErrorColor(activity)), 0, summary.length(), 0);
			preference.setSummary(summary);
			callback = new SettingsActionListener(activity, 4);
			preference.setOnPreferenceClickListener(new ColorClickListener(activity, callback, 3));

			preference = ps.findPreference(getResources().getText(R.string.PREFSKEY_LOG_LOCATION));
			// Only the location preference is null-checked, so the screen works whether or not the
			// resource defines it.
			if (preference != null) {
				preference.setOnPreferenceClickListener(new CallbackAdapter(4, this, activity));
			}
		}
	}
	

}
