/*
 * Builds the notification settings screen from an XML resource, then adapts it to the platform:
 * from Android 8 the hidden-notification entry is removed and the system notification settings
 * entry is wired, and below that the reverse happens. The shortcut entry switches between an add
 * form and a remove form depending on whether UiSettings reports a stored shortcut, and the
 * hidden-notification entry, when present, follows that state. On Android 13 and above the
 * shortcut entry is tied to the POST_NOTIFICATIONS permission, both at creation and on every
 * resume. A result with request code 10 starts a NotificationTask with the returned shortcut id
 * and then asks for exemption from battery optimization.
 */
package lib3c.ui.settings.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import app.core.CommonUtils;
import app.core.CallbackAdapter;
import app.core.NotificationTask;
import app.core.PreferenceChangeHandler;
import app.core.SettingsActionListener;
import app.core.UiSettings;
import app.core.UiUtils;

import ccc71.lr.R;

import lib3c.ui.settings.lib3c_ui_settings;

public class lib3c_base_notification_fragment extends lib3c_preference_fragment {
    public static final int mode = 0;
    /**
     * Kept as a field so onResume can update its enabled state; it is assigned at creation and
     * assigned again on each resume on Android 13 and above.
     */
    public Preference notificationShortcut;

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Inflates the hierarchy first, because every findPreference lookup below depends on it.
        setPreferencesFromResource(R.xml.at_hcs_notification, rootKey);
        // The host is cast to lib3c_ui_settings for its removal helper and listener wiring; when
        // the fragment has no activity the screen stays inflated but nothing is wired.
        lib3c_ui_settings act = (lib3c_ui_settings) getActivity();

        if (act != null) {
            PreferenceGroup preferenceScreen = getPreferenceScreen();

            // notifications system preference
            if (CommonUtils.isSdkAtLeast(Build.VERSION_CODES.O)) {
                // Only one of the two notification entries stays on screen: from Android 8 the
                // hidden-notification entry is removed and the system notification settings entry
                // gets the click handler.
                act.removePreferenceRecursive(preferenceScreen, R.string.PREFSKEY_NOTIF_HIDDEN, null);

                Preference notificationSettings = preferenceScreen.findPreference(getString(R.string.PREFSKEY_NOTIF_SETTINGS));
                if (notificationSettings != null) {
                    notificationSettings.setOnPreferenceClickListener(new CallbackAdapter(7, this, act));
                }
            }
            else {
                // Before Android 8 the system settings entry is removed instead, and the
                // hidden-notification entry is wired.
                act.removePreferenceRecursive(preferenceScreen, R.string.PREFSKEY_NOTIF_SETTINGS, null);

                Preference notifHidden = preferenceScreen.findPreference(getString(R.string.PREFSKEY_NOTIF_HIDDEN));
                if (notifHidden != null) {
                    notifHidden.setOnPreferenceClickListener(new SettingsActionListener(act, 5));
                }
            }

            ///////////////////////////////////////////////////////////////////////
            // notification shortcut
            ///////////////////////////////////////////////////////////////////////

            notificationShortcut = preferenceScreen.findPreference(getString(R.string.PREFSKEY_NOTIFICATION_SHORTCUT));
            if (notificationShortcut != null) {
                // -1 means no shortcut is stored, so the entry offers to add one and the
                // hidden-notification entry is disabled.
                if (UiSettings.getNotificationShortcut(act) == -1) {
                    notificationShortcut.setTitle(R.string.prefs_shortcut_notif);
                    notificationShortcut.setSummary(R.string.prefs_notifs_summary);
                    notificationShortcut.setIcon(UiUtils.getAttrResource(act, R.attr.prefs_apps));
                    Preference notifHidden = preferenceScreen.findPreference(getString(R.string.PREFSKEY_NOTIF_HIDDEN));
                    if (notifHidden != null) notifHidden.setEnabled(false);
                }
                else {
                    // Any stored shortcut id turns the entry into a remove action with the kill
                    // icon and enables the hidden-notification entry.
                    notificationShortcut.setTitle(R.string.prefs_shortcut_notif_remove);
                    notificationShortcut.setSummary(R.string.prefs_shortcut_notif_remove_summary);
                    notificationShortcut.setIcon(UiUtils.getAttrResource(act, R.attr.prefs_kill));
                    Preference notifHidden = preferenceScreen.findPreference(getString(R.string.PREFSKEY_NOTIF_HIDDEN));
                    if (notifHidden != null) notifHidden.setEnabled(true);
                }
                // The same click handler is attached in both states, with the screen passed to it.
                notificationShortcut.setOnPreferenceClickListener(new PreferenceChangeHandler(this, act, preferenceScreen, 8));
            }

            ///////////////////////////////////////////////////////////////////////
            // notification permission on API 33 and above
            ///////////////////////////////////////////////////////////////////////

            if (CommonUtils.isSdkAtLeast(Build.VERSION_CODES.TIRAMISU)) {
                // On Android 13 and above posting notifications needs a runtime permission; when
                // requestPermissions returns false the shortcut entry stays disabled until
                // onResume finds the permission granted.
                if (!UiSettings.requestPermissions(act, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0, 11)) {
                    notificationShortcut.setEnabled(false);
                }
            }
        }
    }

    /** @noinspection SameParameterValue*/
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        lib3c_ui_settings act = (lib3c_ui_settings) getActivity();

        // A result without data carries no shortcut id, so nothing is handled; when the extra is
        // absent the id defaults to -1.
        if (data == null) return;
        int result = data.getIntExtra("ccc71.shortcut.ID", -1);
        CommonUtils.logIntentExtras(data);
        Log.d("3c.ui", "Received code " + requestCode + " result " + result);

        // Only request code 10 from the shortcut selector is acted on; any other code is only
        // logged.
        switch (requestCode) {
            case 10: // shortcut selector
                // The selected id is handed to NotificationTask, which runs asynchronously, so the
                // battery-optimization check below does not wait for it.
                new NotificationTask(this, act, result).execute(new Void[0]);

                // Doze permission
                if (!UiUtils.isDozeWhitelisted(getActivity())) {
                    // When UiUtils does not report a Doze whitelisting, the state is checked again
                    // through PowerManager on Android 6 and above; on older versions nothing is
                    // requested.
                    Context ctx = getActivity();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PowerManager pwm = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
                        String packageName = ctx.getPackageName();
                        // A null PowerManager falls through to the request branch.
                        if (pwm != null && pwm.isIgnoringBatteryOptimizations(packageName)) {
                            Log.d("3c.ui", "Not requesting Doze white-listing because " + pwm.isIgnoringBatteryOptimizations(packageName));
                        }
                        else {
                            Log.d("3c.ui", "Requesting Doze white-listing");
                            UiSettings.logInfo("Requesting Doze white-listing");

                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                            // The request is addressed with a package: URI, so the system prompt
                            // concerns only this app's package.
                            intent.setData(Uri.parse("package:" + packageName));
                            // Fallback chain: the per-app exemption request, then the battery
                            // optimization list, then battery saver settings. Each step runs only
                            // if the previous startActivity threw. The same intent is reused with
                            // its action reset and the package data dropped, which the two
                            // settings screens don't take.
                            try {
                                ctx.startActivity(intent);
                            } catch (Exception e) {
                                Log.e("3c.ui", "Cannot start doze request white-listing activity");
                                UiSettings.logInfo("Cannot start doze request white-listing activity");
                                intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                                intent.setData(null);
                                try {
                                    ctx.startActivity(intent);
                                } catch (Exception e2) {
                                    Log.e("3c.ui", "Cannot start doze white-listing activity");
                                    UiSettings.logInfo("Cannot start doze white-listing activity");
                                    intent.setAction(Settings.ACTION_BATTERY_SAVER_SETTINGS);
                                    intent.setData(null);
                                    try {
                                        ctx.startActivity(intent);
                                    } catch (Exception e3) {
                                        Log.e("3c.ui", "Cannot start battery saver activity");
                                        UiSettings.logInfo("Cannot start battery saver activity");
                                    }
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public final void onResume() {
        // The permission is read again on every resume, so returning from the permission dialog or
        // the app settings enables the shortcut entry once POST_NOTIFICATIONS is granted, and
        // disables it if the permission was revoked.
        super.onResume();
        // update main notification preference if declared supported
        if (CommonUtils.isSdkAtLeast(Build.VERSION_CODES.TIRAMISU)) {
            lib3c_ui_settings act = (lib3c_ui_settings) getActivity();
            PreferenceScreen preferenceScreen = getPreferenceScreen();
            // The entry is looked up again rather than relying on the field set at creation.
            notificationShortcut = preferenceScreen.findPreference(getString(R.string.PREFSKEY_NOTIFICATION_SHORTCUT));
            if (act != null && notificationShortcut != null) {
                notificationShortcut.setEnabled(act.checkCallingOrSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED);
            }
        }
    }
}
