/*
 * Decides whether to show release notes after an app update and shows them in a screen with OK and
 * help buttons. The last installed version name and a keep-informed flag live in UiSettings
 * preferences. Without force, showVersioning compares the stored name with the package's current
 * versionName, records the new name and starts this activity in a new task. onCreate turns the
 * versions_array resource into header and body items for a list, with a check box below it that
 * writes the keep-informed flag back.
 */
package lib3c.ui.settings.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.core.BaseActivity;
import app.core.VersionItem;
import app.core.SettingsEditor;
import app.core.UiSettings;
import app.core.UiUtils;
import app.core.VersionAdapter;

import ccc71.lr.R;

import java.util.ArrayList;

import lib3c.ui.widgets.lib3c_check_box;

/**
 * Display version information to the user once upon update
 */
public class lib3c_versioning extends BaseActivity {
	private final static String PrefsInstalledVersion = "InstalledVersion";
	/**
	 * Read with a default of true, so users stay informed until they opt out.
	 */
	private final static String PrefsKeepInformed = "KeepInformed";

	public static boolean doNotKeepInformed() {
		return !UiSettings.getPrefs().getBoolean(PrefsKeepInformed, true);
	}

	public static String getInstalledVersion() {
		// Falls back to an empty string when nothing is stored under the key.
		return UiSettings.getPrefs().readValue(PrefsInstalledVersion, "", false);
	}
	/**
	 * The check box displays doNotKeepInformed, so checking it stores keepInformed false and
	 * unchecking it stores true.
	 */
	public static void onKeepInformedChanged(CompoundButton buttonView, boolean isChecked) {
		Log.v("3c.ui", "User no longer wants to be informed about version information");
		setKeepInformed(!isChecked);
	}

	@SuppressWarnings("UnusedParameters")
	private void dismiss(View view) {
		finish();
	}

	@SuppressWarnings("UnusedParameters")
	private void openHelpAndDismissView(View view) {
		UiUtils.openHelpUrl(getApplicationContext(), "https://apphelp.example/android/?q=node/456");
		finish();
	}

	public static void setInstalledVersion(Context context) {
		// A failed package lookup is ignored and leaves the stored version unchanged.
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			String version = pinfo.versionName;
			setInstalledVersion(version);
		}
		catch (PackageManager.NameNotFoundException ignored) {
		}
	}

	public static void setKeepInformed(boolean keepInformed) {
		SettingsEditor ed = UiSettings.newPrefsEditor();
		ed.putBoolean(PrefsKeepInformed, keepInformed);
		UiSettings.commitPrefs(ed);
	}

	public static boolean shouldShowVersioning(Context context) {
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			String currentversion = pinfo.versionName;
			String storedversion = getInstalledVersion();
			Log.d("3c.ui", "Found version:" + currentversion + " previous:" + storedversion);
			// An empty stored version, as before any version has been recorded, counts as no
			// update, so this answers false.
			if (storedversion.isEmpty() || storedversion.equals(currentversion)) {
				Log.d("3c.ui", "Same version, not showing update");
				return false;
			}
			if (doNotKeepInformed()) {
				Log.d("3c.ui", "User do not wish to see version information");
				return false;
			}
		}
		catch (Exception e) {
			// Any failure, including the package lookup, answers false.
			return false;
		}
		return true;
	}

	public static void showVersioning(Context context, boolean force) {
		try {
			// force skips every check and the version bookkeeping, so the stored version stays as
			// it was.
			if (!force) {
				PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				String currentversion = pinfo.versionName;
				String storedversion = getInstalledVersion();
				Log.d("3c.ui", "Found version:" + currentversion + " previous:" + storedversion);
				// The current name is stored before deciding, so without force the screen appears
				// at most once per version change. Unlike shouldShowVersioning, an empty stored
				// version differs from the current name and leads to showing.
				if (!storedversion.equals(currentversion))
					setInstalledVersion(currentversion);
				if (storedversion.equals(currentversion)) {
					Log.d("3c.ui", "Same version, not showing update");
					return;
				}
				if (doNotKeepInformed()) {
					Log.d("3c.ui", "User do not wish to see version information");
					return;
				}
			}

			Log.d("3c.ui", "User wish to see version information");
			Intent versionIntent = new Intent(context, lib3c_versioning.class);
			// A context that is not an activity needs NEW_TASK to start this screen.
			versionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(versionIntent);
		}
		catch (Exception e) {
			Log.e("3c.ui", "Can't show version information", e);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] array;
		try {
			array = getResources().getStringArray(R.array.versions_array);
		}
		catch (Exception e) {
			Log.e("3c.ui", "Cannot load version array");
			// This fallback entry has no pipe, so it becomes a header whose version is the whole
			// sentence and whose text is empty.
			array = new String[]{"No version information at this time"};
		}

		ArrayList<VersionItem> list = new ArrayList<>(array.length);
		VersionItem current = null;
		String previous = "";
		for (String entry : array) {
			// split takes a regex, hence the escaped pipe. Trailing empty parts are dropped, so an
			// entry like 2.0| yields one part, and text after a second pipe is ignored.
			String[] parts = entry.split("\\|");
			// A new first part flushes the pending body, adds a header holding that entry's text
			// and opens an empty body item. Example: for 2.0|New, 2.0|Fixed crash and 2.0|Notes:,
			// the header text is New, and the body becomes a bullet line for Fixed crash followed
			// by a new line reading Notes:.
			if (!parts[0].equals(previous)) {
				// add current to list
				if (current != null)
					list.add(current);

				// add version
				current = new VersionItem();
				current.header = true;
				previous = parts[0];
				current.version = previous;
				if (parts.length > 1) {
					current.text = parts[1];
				}
				else {
					current.text = "";
				}
				list.add(current);

				// create new current text
				current = new VersionItem();
				// The body text stays null until another entry of the same version arrives, so a
				// version with a single entry ends with a body item whose text is null.
				current.version = previous;
			}
			else if (current != null) {
				if (current.text == null)
					current.text = "";
				if (parts.length > 1) {
					// A line with a colon starts on a new line without a bullet. Other lines get a
					// bullet, preceded by a line break unless the body is still empty. An entry
					// without text adds a line break.
					if (parts[1].contains(":"))
						current.text += "\n" + parts[1];
					else if (current.text.length() != 0)
						current.text += "\n\u2022 " + parts[1];
					else
						current.text += "\u2022 " + parts[1];
				}
				else
					current.text += "\n";
			}
		}
		// Flushes the body item of the last version.
		if (current != null)
			list.add(current);

		VersionItem[] items = new VersionItem[list.size()];
		list.toArray(items);

		PackageInfo pinfo = null;
		try {
			pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		}
		catch (PackageManager.NameNotFoundException ignored) {
		}

		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);

		ListView lv = new ListView(this);
		// Weight 1 lets the list take the height left over by the check box below it.
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
		ll.addView(lv, llp);
		lv.setAdapter(new VersionAdapter(this, items));

		lib3c_check_box cb = new lib3c_check_box(this);
		cb.setChecked(doNotKeepInformed());
		cb.setText(R.string.versioning_check_box);
		cb.setOnCheckedChangeListener(lib3c_versioning::onKeepInformedChanged);
		llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ll.addView(cb, llp);

		// OK just closes the screen, while the help button opens the help page and then closes it.
		setPositiveButton(android.R.string.ok, this::dismiss);
		setNegativeButton(R.string.prefs_title_help, this::openHelpAndDismissView);

		setTitle(R.string.versioning_title);

		setContentView(ll);
	}

	/**
	 * Committed at once through commitPrefs; showVersioning and shouldShowVersioning compare the
	 * current versionName against this value.
	 */
	public static void setInstalledVersion(String currentversion) {
		SettingsEditor ed = UiSettings.newPrefsEditor();
		ed.putValue(PrefsInstalledVersion, currentversion);
		UiSettings.commitPrefs(ed);
	}
}
