package app.core;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import lib3c.ui.activities.lib3c_activity_inapps;
import lib3c.ui.settings.activities.lib3c_translate;

/**
 * The standard headers: 0 opens the translation editor, 1 the in-app purchase screen.
 */
public final class HeaderClickListener implements Preference.OnPreferenceClickListener {
    public final Fragment fragment;
    public final int code;

    public HeaderClickListener(Fragment fragment, int code) {
        this.fragment = fragment;
        this.code = code;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (fragment.getActivity() == null) {
            return false;
        }
        if (code == 0) {
            fragment.startActivity(new Intent(fragment.getActivity(), lib3c_translate.class));
        } else {
            fragment.startActivity(inAppIntent(fragment.getActivity()));
        }
        return true;
    }

    /**
     * The in-app screen for the app's Pro product; its "in-app" extra names the product to buy.
     */
    public static Intent inAppIntent(android.content.Context context) {
        return new Intent(context, lib3c_activity_inapps.class).putExtra("in-app", BillingHelper.getConfig().getProID());
    }
}
