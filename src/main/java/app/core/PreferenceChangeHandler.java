package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import ccc71.lr.R;

import core.LicenseCheck;

import lib3c.ui.activities.lib3c_activity_inapps;
import lib3c.ui.settings.fragments.lib3c_base_notification_fragment;
import lib3c.ui.settings.fragments.lib3c_help_fragment;
import lib3c.ui.settings.lib3c_ui_settings;
import lib3c.ui.shortcuts.lib3c_shortcut_create;

/**
 * One handler for several settings roles, chosen by kind; first, second and third are what that
 * kind works on.
 * 8: notification shortcut click (fragment, settings, screen): picks a shortcut, or removes the
 * one set.
 * 9: debug log click (help fragment, screen, preference): starts the debug log capture and hides
 * the entry.
 * 10: answer to "settings exported" (task, document uri, activity): yes opens the folder.
 * 11: Pro gate (settings, product id, listener): a change of a locked preference opens the
 * purchase of the product instead; an unlocked one goes to the listener.
 * 12: answer to "install Task Manager?" (activity, context, callback): yes opens its store page.
 * Kind 6 is the billing query result (query result, purchases, ResultCallback); billing code
 * handles it.
 */
public final class PreferenceChangeHandler implements Preference.OnPreferenceChangeListener,
        Preference.OnPreferenceClickListener, ActivityFinishListener {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public PreferenceChangeHandler(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (kind) {
            case 8: {
                lib3c_base_notification_fragment fragment = (lib3c_base_notification_fragment) first;
                lib3c_ui_settings settings = (lib3c_ui_settings) second;
                if (UiSettings.getNotificationShortcut(settings) == -1) {
                    // The pick comes back to the fragment as request 10.
                    Intent intent = new Intent(settings, lib3c_shortcut_create.class);
                    intent.setAction("ccc71.at.get.notif.shortcut");
                    fragment.startActivityForResult(intent, 10);
                } else {
                    new NotificationTask(fragment, settings, -1).execute();
                }
                return true;
            }
            case 9:
                new BackgroundJob((lib3c_help_fragment) first, 5);
                ((PreferenceGroup) second).removePreference((Preference) third);
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // kind 11
        lib3c_ui_settings settings = (lib3c_ui_settings) first;
        String productId = (String) second;
        Preference.OnPreferenceChangeListener listener = (Preference.OnPreferenceChangeListener) third;
        // The same test as the lock shown in the title (lib3c_ui_settings.disableProPreference).
        if (!LicenseCheck.isValid(settings) ||
                !BillingHelper.isPro(settings) && !BillingHelper.isUnlocked(settings, productId, true)) {
            Log.d("3c.ui", "Locked preference " + preference.getKey() + ": opening purchase of " + productId);
            settings.startActivity(new Intent(settings, lib3c_activity_inapps.class).putExtra("in-app", productId));
            return false;
        }
        return listener == null || listener.onPreferenceChange(preference, newValue);
    }

    @Override
    public void onResult(boolean ok) {
        switch (kind) {
            case 10:
                // A document whose provider gives no folder (Downloads' "document/7") has none to
                // open.
                VirtualFile folder = ok ? DisplayUtils.getFile(second.toString()).getParent() : null;
                if (folder != null) {
                    DisplayUtils.openExplorer((Activity) third, folder, null);
                }
                break;
            case 12:
                if (ok) {
                    Context context = (Context) second;
                    UiUtils.openHelpUrl(context, context.getString(R.string.text_store_url) + PackageNames.taskManager);
                }
                if (third instanceof ActivityFinishListener) {
                    ((ActivityFinishListener) third).onResult(ok);
                }
                break;
        }
    }
}
