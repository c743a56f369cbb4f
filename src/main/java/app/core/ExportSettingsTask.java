/*
 * Exports the app's settings as one ZIP written to a user-chosen document URI, running as a
 * progress task. The background step zips the private data directory, minus caches and several
 * bulky subfolders, into a temporary archive in the external files directory. It then exports
 * widget settings and zips the package's folder under the external data root into a second
 * temporary archive. Both temporaries are packed into the final ZIP through the content resolver
 * and then deleted. The post-execute step reports the combined outcome through a dialog or a
 * toast.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ccc71.lr.R;

import java.io.OutputStream;
import java.util.ArrayList;

import lib3c.ui.settings.fragments.lib3c_help_fragment;
import lib3c.ui.settings.lib3c_ui_settings;

public final class ExportSettingsTask extends ProgressTask {
    public final Uri outputUri;
    public final lib3c_help_fragment fragment;
    public final lib3c_ui_settings settings;
    /**
     * Written on the background step and read in onPostExecute; it is the AND of all three archive
     * results, and any exception in the final stage forces it to false.
     */
    public boolean exportSucceeded;

    public ExportSettingsTask(lib3c_help_fragment fragment, lib3c_ui_settings act, lib3c_ui_settings settings, Uri uri) {
        // The settings activity is also the progress host; the string and drawable give the
        // progress title and icon.
        super(act, R.string.exporting_settings, R.drawable.shortcut_backups, false);
        this.fragment = fragment;
        this.settings = settings;
        this.outputUri = uri;
    }

    @Override
    public final void doInBackground() {
        Context settingsContext = settings;
        Context context = settingsContext.getApplicationContext();

        // create internal ZIP
        VirtualFile internalArchive = DisplayUtils.getFileIn(context.getExternalFilesDir("").getPath(), "toolbox_internal.zip");
        ZipBuilder builder = new ZipBuilder(internalArchive);
        // Canonicalised so that the exclusion paths below, built from this path, refer to the same
        // location as the entries the builder walks.
        VirtualFile vf = DisplayUtils.getFile(context.getApplicationInfo().dataDir).getCanonicalFile();
        builder.addSource(vf);

        // Each exclusion is a direct child of the data directory, so only these named subfolders
        // are skipped and every other file or folder there is archived.
        builder.exclude(DisplayUtils.getFile(DisplayUtils.joinPath(vf.getPath(), "cache")));

        builder.exclude(DisplayUtils.getFile(DisplayUtils.joinPath(vf.getPath(), "binaries")));

        builder.exclude(DisplayUtils.getFile(DisplayUtils.joinPath(vf.getPath(), "code_cache")));

        builder.exclude(DisplayUtils.getFile(DisplayUtils.joinPath(vf.getPath(), "files")));

        builder.exclude(DisplayUtils.getFile(DisplayUtils.joinPath(vf.getPath(), "app_textures")));

        builder.exclude(DisplayUtils.getFile(DisplayUtils.joinPath(vf.getPath(), "app_webview")));

        // The task is passed as the third argument so the archive step can work with this progress
        // task; the result seeds the overall success flag.
        exportSucceeded = CommonUtils.createZipArchive(context, builder, this);

        // export widget settings
        UiUtils.createSettingsInterface().exportWidgets(context);

        // create user data ZIP
        VirtualFile userArchive = DisplayUtils.getFileIn(context.getExternalFilesDir("").getPath(), "toolbox_data.zip");
        builder = new ZipBuilder(userArchive);
        // The second source is <external data root>/<package name>, which is separate from the
        // private data directory zipped above.
        vf = DisplayUtils.getFile(DisplayUtils.joinPath(UiSettings.getExternalDataRoot(context), context.getPackageName()));
        builder.addSource(vf);
        builder.exclude(DisplayUtils.getFile(DisplayUtils.joinPath(vf.getPath(), "cache")));
        builder.exclude(DisplayUtils.getFile(DisplayUtils.joinPath(vf.getPath(), "files")));
        // Excluding the archive's own file name keeps the data archive from including itself if it
        // is created under this folder.
        builder.exclude(DisplayUtils.getFile(DisplayUtils.joinPath(vf.getPath(), "toolbox_data.zip")));

        // With &=, one failed archive leaves the flag false even if later steps succeed.
        exportSucceeded &= CommonUtils.createZipArchive(context, builder, this);

        // final ZIP
        Log.w("3c.ui", "Creating ZIP file @ " + outputUri.getPath());

        try {
            OutputStream outputStream = settingsContext.getContentResolver().openOutputStream(outputUri);
            // The SAF document wraps the same URI that the output stream writes to, so the builder
            // has both a stream and a document handle.
            DocumentFile df = DocumentFile.fromSingleUri(settingsContext, outputUri);
            SafDocument documentFile = new SafDocument(df);

            // create final ZIP
            builder = new ZipBuilder();
            // The no-argument builder has no file target, so every field is set here: a fresh
            // source and exclusion list, cleared flags, a null file target and the document stream
            // as output.
            builder.sources = new ArrayList<>();
            builder.cancelled = false;
            builder.targetFile = null;
            builder.targetDocument = documentFile;
            builder.outputStream = outputStream;
            builder.failed = false;
            builder.finished = false;
            builder.excluded = new ArrayList<>();
            // The final ZIP holds exactly the two temporary archives as entries.
            builder.addSource(internalArchive);
            builder.addSource(userArchive);
            exportSucceeded &= CommonUtils.createZipArchive(context, builder, this);
        } catch (Exception e) {
            // Any exception here marks the whole export as failed. The intermediate archives are
            // removed all the same.
            Log.e("3c.ui", "Failed to create ZIP file @ " + outputUri.toString(), e);
            exportSucceeded = false;
        }
        // These deletes run after the try/catch, so the temporaries are removed whether or not the
        // final ZIP was written.
        internalArchive.delete();
        userArchive.delete();
    }

    @Override
    public final void onPostExecute(Object result) {
        // The progress UI is dismissed first so the result dialog or toast is not covered by it.
        super.dismissProgress();

        final Fragment frag = fragment;
        final FragmentActivity act = frag.getActivity();
        // The fragment may have lost its activity, or the activity may be closing, by the time the
        // background work ends; nothing is shown then.
        if (act != null && !act.isFinishing()) {
            if (exportSucceeded) {
                final ConfirmDialog dialog = new ConfirmDialog(act, frag.getString(R.string.exported_settings),
                        new PreferenceChangeHandler(this, outputUri, act, 10));

                // The buttons are relabelled after construction: negative becomes OK and positive
                // opens the explorer; what happens on each press depends on the handler given
                // above.
                dialog.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText(android.R.string.ok);
                dialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(dialog.dialog.getContext().getString(R.string.activity_explorer));
            } else
                CommonUtils.showToast(act, R.string.text_op_failed);
        }
    }
}
