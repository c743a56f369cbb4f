/*
 * Builds support.zip in the app's cache and offers it through the share chooser. doInBackground
 * collects the support folder and the app's extra files into a ZipBuilder and records in created
 * whether the archive was written. onPostExecute relies on archive and created being set by then:
 * it dismisses the progress, then shows a failure toast or starts the chooser.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import ccc71.lr.R;

import java.io.File;

/**
 * A support request: gathers the support files (the "support" folder of the app data, with the
 * crash reports and the debug log, plus what the app adds through
 * SettingsProvider.addSupportFiles) into support.zip in the cache, then offers it to send.
 */
public final class SupportFileSink extends ProgressTask {
    public File archive;
    public boolean created;

    public SupportFileSink(Activity activity) {
        super(activity, R.string.text_preparing, R.drawable.shortcut_backups, true);
    }

    @Override
    public void doInBackground() {
        Context context = activity.getApplicationContext();
        // getExternalCacheDir returns null when external storage is not available; the internal
        // cache is used then.
        File cache = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        archive = new File(cache, "support.zip");
        ZipBuilder builder = new ZipBuilder(DisplayUtils.getFile(archive.getPath()));
        builder.addSource(DisplayUtils.getFile(DisplayUtils.joinPath(UiSettings.getDataDirectory(context), "support")));
        UiUtils.createSettingsInterface().addSupportFiles(context, builder, "support_request", this);
        created = CommonUtils.createZipArchive(context, builder, this);
    }

    @Override
    public void onPostExecute(Object result) {
        dismissProgress();
        // Nothing is shown once the activity is finishing.
        if (activity.isFinishing()) {
            return;
        }
        if (!created) {
            CommonUtils.showToast(activity, R.string.text_op_failed);
            return;
        }
        String subject = activity.getString(R.string.app_name);
        // If the version name cannot be read, the subject stays the app name alone.
        try {
            subject += " " + activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
        // The file is passed as a URI from StorageUtils; the read grant added below lets the
        // receiving app open it.
        Uri uri = StorageUtils.getFileUri(activity, archive);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("application/zip");
        send.putExtra(Intent.EXTRA_SUBJECT, subject);
        send.putExtra(Intent.EXTRA_STREAM, uri);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(Intent.createChooser(send, subject));
        } catch (Exception e) {
            Log.e("3c.ui", "Cannot send support request", e);
            CommonUtils.showToast(activity, R.string.text_not_available);
        }
    }
}
