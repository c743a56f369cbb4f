/*
 * Application subclass that prepares state for the whole process. attachBaseContext installs
 * MultiDex and runs theme setup. onCreate stores the application context in lib3c_root, creates
 * the shared activity control and starts an early background job. onConfigurationChanged handles a
 * locale change first and returns, so a night-mode change is only checked when the locale is
 * unchanged.
 */
package lib3c.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import app.core.BackgroundJob;
import app.core.CommonUtils;
import app.core.ThemeInitializer;
import app.core.UiSettings;
import app.core.UiUtils;

import ccc71.lr.R;

import lib3c.lib3c_root;
import lib3c.ui.activities.lib3c_activity_control;
import lib3c.ui.settings.lib3c_ui_settings;

public class lib3c_application extends Application {
	/**
	 * The last locale seen by onConfigurationChanged. It is null until set, so the first non-null
	 * language always counts as a change.
	 */
	public String currentLocale = null;

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);

		MultiDex.install(this);
		
		ThemeInitializer.initialize(this);
	}
	
	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		final String TAG = "3c.app";
		super.onConfigurationChanged(newConfig);
		Log.d(TAG, getClass().getSimpleName() + ".onConfigurationChanged()");
		
		// check locale setting
		String newLocale = UiSettings.getLanguage(this, newConfig);
		Log.d(TAG, getClass().getSimpleName() + ".locale check " + currentLocale + " vs " + newLocale);
		// A null language never triggers recreation.
		if (newLocale != null && !newLocale.equals(currentLocale)) {
			Log.d(TAG, getClass().getSimpleName() + ".locale changed - recreating UI");
			currentLocale = UiSettings.getLanguage(this, newConfig);
			try {
				UiUtils.applyCurrentLanguage(this);
				lib3c_activity_control.recreateActivities();
			} catch (Exception e) {
				Log.e(TAG, "Failed to change language", e);
			}
			return;
		}
		
		// check dark theme relevant config changes
		boolean isLightMode = (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO;
		Log.d(TAG, getClass().getSimpleName() + ".uiMode check " + isLightMode + " vs " + UiSettings.isLightTheme());
		if (isLightMode != UiSettings.isLightTheme()) {
			Log.d(TAG, getClass().getSimpleName() + ".uiMode changed - checking theme settings");
			if (CommonUtils.isSdkAtLeast(Build.VERSION_CODES.Q)) {
				// The theme follows the system mode only when the light theme preference is -1,
				// which is also the value used when it is unset. This branch runs only on Android
				// Q and later.
				int lightTheme = UiSettings.getPrefs().getInt(lib3c_root.getAppContext().getString(R.string.PREFSKEY_LIGHT_THEME), -1);
				if (lightTheme == -1) {
					Log.d(TAG, getClass().getSimpleName() + ".uiMode changed - recreating UI");
					UiSettings.applyTheme(this, (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO);
					lib3c_ui_settings.runBackgroundTask(this);
				}
			}
		}
	}

	/**
	 * Main initialization called from AndroidRuntime
	 */
	@Override
	public void onCreate() {
		// store our application context
		lib3c_root.setAppContext(this);
		
		// The application context is stored before the superclass onCreate runs, so it is
		// available to anything that runs during that call.
		super.onCreate();
		
		// Create activity control
		lib3c_activity_control.instance = new lib3c_activity_control();
		Log.v("3c.ui", "New activity control " + lib3c_activity_control.instance);
		
		// Perform early initialization
		new BackgroundJob(this, 10, 2);
	}
	
}
