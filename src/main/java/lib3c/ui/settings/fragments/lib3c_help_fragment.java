/*
 * Builds the support screen by wiring the rating, privacy, ads-consent, version, request, export
 * and import entries to click listeners. The donate entry is always removed, and the in-app, debug
 * and ads-consent entries are removed depending on the billing ids, debug state and purchase
 * state. A result carrying a URI leads, for request code 1354, to a confirmation dialog with the
 * import-settings text whose action is a NativeProcessHolder, and for 1355 it starts an
 * ExportSettingsTask on that URI. A true "inapp" argument schedules a DeferredAction half a second
 * after creation.
 */
package lib3c.ui.settings.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import app.core.DeferredAction;
import app.core.BillingHelper;
import app.core.ConfirmDialog;
import app.core.ExportSettingsTask;
import app.core.NativeProcessHolder;
import app.core.PreferenceChangeHandler;
import app.core.SettingsActionListener;
import app.core.SupportClickListener;
import app.core.UiSettings;
import app.core.VersionClickListener;

import ccc71.lr.R;

import lib3c.ui.settings.lib3c_ui_settings;

public class lib3c_help_fragment extends lib3c_preference_fragment {
    @SuppressWarnings("unused")
    public static final int mode = 0;

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.at_hcs_support, rootKey);
        lib3c_ui_settings act = (lib3c_ui_settings) getActivity();

        if (act != null) {
            PreferenceGroup preferenceScreen = getPreferenceScreen();

            ///////////////////////////////////////////////////
            // Rate us
            ///////////////////////////////////////////////////

            Preference rateus = preferenceScreen.findPreference("support_rate");
            if (rateus != null) {
                // SupportClickListener serves three entries, told apart by its last argument: 0
                // for rating, 1 for the privacy policy and 2 for ads consent.
                rateus.setOnPreferenceClickListener(new SupportClickListener(this, act, 0));
            }

            ///////////////////////////////////////////////////
            // Donate
            ///////////////////////////////////////////////////

            Preference donate = preferenceScreen.findPreference("support_donate");
            if (donate != null) {
                // The donate entry is removed whenever it is present.
                preferenceScreen.removePreference(donate);
            }

            ///////////////////////////////////////////////////
            // In-app purchases
            ///////////////////////////////////////////////////

            Preference inapp = preferenceScreen.findPreference("support_inapp");
            if (inapp != null) {
                boolean billingEnabled = BillingHelper.enabled;
                // The listener is attached before the id check, so a removed entry simply never
                // fires it.
                inapp.setOnPreferenceClickListener(new SettingsActionListener(act, 9));

                // With an empty list of product ids there is nothing to buy, and the entry is
                // dropped.
                if (BillingHelper.getIds().getAllIDs().length == 0)
                    preferenceScreen.removePreference(inapp);
            }

            ///////////////////////////////////////////////////
            // Version Info
            ///////////////////////////////////////////////////

            Preference version = preferenceScreen.findPreference("support_version");
            if (version != null) {
                // VersionClickListener serves four entries keyed by index: 0 for version, 1 for
                // request, 2 for export and 3 for import.
                version.setOnPreferenceClickListener(new VersionClickListener(this, 0));
            }
            Preference request = preferenceScreen.findPreference("support_request");
            if (request != null) {
                request.setOnPreferenceClickListener(new VersionClickListener(this, 1));
            }

            ///////////////////////////////////////////////////
            // Debugging mode
            ///////////////////////////////////////////////////

            Preference debug = preferenceScreen.findPreference("support_debug");
            if (debug != null) {
                debug.setOnPreferenceClickListener(new PreferenceChangeHandler(this, preferenceScreen, debug, 9));
                // The debug entry is hidden whenever UiSettings.debugProcess is set.
                if (UiSettings.debugProcess != null)
                    preferenceScreen.removePreference(debug);
            }

            ///////////////////////////////////////////////////
            // Privacy policy
            ///////////////////////////////////////////////////

            Preference pvtpolicy = preferenceScreen.findPreference("privacy_policy");
            if (pvtpolicy != null) {
                pvtpolicy.setOnPreferenceClickListener(new SupportClickListener(this, act, 1));
            }

            Preference pvtpolicy2 = preferenceScreen.findPreference("ads_consent");
            if (pvtpolicy2 != null) {
                // The ads-consent entry stays while the activity is finishing or the ads-removal
                // product is not reported as purchased; because isFinishing is tested first, a
                // finishing activity never reaches the purchase query.
                if (act.isFinishing() || !BillingHelper.isPurchased(act, BillingHelper.getIds().getAdsRemovalID(), true)) {
                    pvtpolicy2.setOnPreferenceClickListener(new SupportClickListener(this, act, 2));
                }
                else {
                    preferenceScreen.removePreference(pvtpolicy2);
                }
            }

            ///////////////////////////////////////////////////
            // export settings
            ///////////////////////////////////////////////////

            Preference pfexp = preferenceScreen.findPreference("support_export");
            if (pfexp != null) {
                pfexp.setOnPreferenceClickListener(new VersionClickListener(this, 2));
            }

            ///////////////////////////////////////////////////
            // import settings
            ///////////////////////////////////////////////////

            Preference pfimp = preferenceScreen.findPreference("support_import");
            if (pfimp != null) {
                pfimp.setOnPreferenceClickListener(new VersionClickListener(this, 3));
            }
        }

        // This runs even when no activity was available above. The "inapp" argument schedules
        // DeferredAction 500 ms later on the creating thread's looper.
        Bundle args = getArguments();
        if (args != null && args.getBoolean("inapp")) {
            // act may be null at this point and is passed to DeferredAction as is.
            new Handler().postDelayed(new DeferredAction(act, 12), 500);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with data and a non-null URI is examined, and super is called
        // afterwards in every case.
        if (resultCode == Activity.RESULT_OK && data != null) {
            lib3c_ui_settings act = (lib3c_ui_settings) getActivity();
            Uri uri = data.getData();
            if (uri != null) {
                // 1354 needs the user to confirm in a dialog before NativeProcessHolder acts on
                // the chosen URI.
                if (requestCode == 1354) {
                    FragmentActivity ctx = getActivity();
                    new ConfirmDialog(ctx, R.string.import_settings_confirm, new NativeProcessHolder(this, ctx, act, uri));
                }
                else if (requestCode == 1355) {
                    // 1355 starts the export task at once on the chosen URI, with act supplied for
                    // two of its parameters.
                    new ExportSettingsTask(this, act, act, uri).execute(new Void[0]);
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    // help URL
    @Override
    public final String getHelpUrl() {
        // Returns the support screen's own help page.
        return "https://support.example/android/?q=node/2829";
    }
}
