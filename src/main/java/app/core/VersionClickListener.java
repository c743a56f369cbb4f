/*
 * Carries out the help screen entry chosen by code when its preference is tapped: it shows the
 * version history, starts a support task, or asks the system for a ZIP document to export to or
 * import from. The two document requests share one start path, which turns a missing handler into
 * a toast.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;

import androidx.preference.Preference;

import ccc71.lr.R;

import lib3c.ui.settings.activities.lib3c_versioning;
import lib3c.ui.settings.fragments.lib3c_help_fragment;

/**
 * The help screen's entries: 0 version history, 1 support request, 2 export settings (a document
 * to create, request 1355), 3 import settings (a document to open, request 1354). The documents
 * come back to the help fragment's onActivityResult.
 */
public final class VersionClickListener implements Preference.OnPreferenceClickListener {
    public final lib3c_help_fragment fragment;
    public final int code;

    public VersionClickListener(lib3c_help_fragment fragment, int code) {
        this.fragment = fragment;
        this.code = code;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Activity activity = fragment.getActivity();
        // Without an attached activity nothing can start, so returning false reports the click as
        // unhandled.
        if (activity == null) {
            return false;
        }
        switch (code) {
            case 0:
                lib3c_versioning.showVersioning(activity, true);
                break;
            case 1:
                new SupportFileSink(activity).execute();
                break;
            case 2: {
                Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("application/zip");
                // The suggested file name is the package name followed by _settings.zip.
                intent.putExtra(Intent.EXTRA_TITLE, activity.getPackageName() + "_settings.zip");
                start(intent, 1355);
                break;
            }
            // Any code other than 0, 1 or 2 lands here, not just 3.
            default: {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("application/zip");
                start(intent, 1354);
                break;
            }
        }
        return true;
    }

    private void start(Intent intent, int requestCode) {
        try {
            // This throws when no app can handle the intent, and the user then gets a toast
            // instead of a crash.
            fragment.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            CommonUtils.showToast(fragment.getActivity(), R.string.text_not_available);
        }
    }
}
