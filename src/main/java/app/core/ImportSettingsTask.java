/*
 * Imports an exported settings archive in the background. It copies the chosen content Uri into a
 * zip in the cache folder, extracts it, then restores the inner internal and external archives
 * into this app's data folders. When the export came from another package, files under that
 * package's root are restored here and stored paths naming it are rewritten to this package. The
 * holder supplies the settings screen (stderr), the source Uri (stdout) and the fragment used on
 * completion (process). onPostExecute reports the imported flag that doInBackground sets.
 * Temporary zips are removed after use.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import ccc71.lr.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import lib3c.lib3c_root;
import lib3c.ui.settings.fragments.lib3c_help_fragment;
import lib3c.ui.settings.lib3c_ui_settings;

public final class ImportSettingsTask extends ProgressTask {
    public final NativeProcessHolder callback;
    /**
     * Set only in doInBackground, when the internal archive restored at least one entry, and read
     * afterwards in onPostExecute.
     */
    public boolean imported = false;

    public ImportSettingsTask(NativeProcessHolder holder, Activity activity) {
        super(activity, R.string.importing_settings, R.drawable.shortcut_backups, false);
        this.callback = holder;
    }

    @Override // app.core.ProgressTask
    public final void onPostExecute(Object result) {
        // The progress is dismissed before the activity checks, so it also goes away when the
        // screen has closed.
        super.dismissProgress();
        NativeProcessHolder holder = this.callback;
        Activity mBase = ((lib3c_help_fragment) holder.process).getActivity();
        // A missing or finishing activity gets neither the dialog nor the toast.
        if (mBase != null && !mBase.isFinishing()) {
            if (this.imported) {
                new MessageDialog(mBase, ((lib3c_help_fragment) holder.process).getString(R.string.imported_settings), new ExitCallback(), false);
            } else {
                CommonUtils.showToast(mBase, R.string.text_op_failed);
            }
        }
    }

    /**
     * The names of a ZIP archive's top entries, in archive order; none when it can't be read.
     */
    private static String[] zipRoots(String path) {
        // A LinkedHashSet keeps first-seen order and drops repeats, so entries a/x and a/y yield
        // one root a.
        LinkedHashSet<String> roots = new LinkedHashSet<>();
        try (ZipFile zip = new ZipFile(path)) {
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                String name = entries.nextElement().getName();
                // Entry "pkg/files/x" gives "pkg", and an entry with no slash is a root by itself.
                roots.add(name.contains("/") ? name.substring(0, name.indexOf('/')) : name);
            }
        } catch (IOException e) {
            // A read failure is only logged; any roots collected before it are still returned,
            // possibly none.
            Log.w("3c.ui", "Cannot read ZIP file " + path, e);
        }
        return roots.toArray(new String[0]);
    }

    @Override // app.core.ProgressTask
    public final void doInBackground() {
        NativeProcessHolder holder = this.callback;
        Context applicationContext = ((lib3c_ui_settings) holder.stderr).getApplicationContext();
        String cacheDir = applicationContext.getCacheDir().getPath();
        // The copy target is a fixed name, so each import overwrites the previous temporary copy.
        String mainZip = StringUtils.concat(cacheDir, "/content.zip");
        BufferedOutputStream fos = null;
        InputStream inputStream = null;

        // copy the selected content into a local zip
        try {
            InputStream inputStream2 = applicationContext.getContentResolver().openInputStream((Uri) holder.stdout);
            inputStream = new BufferedInputStream(inputStream2);
            FileOutputStream fileOutputStream = new FileOutputStream(mainZip);
            fos = new BufferedOutputStream(fileOutputStream);
            // The copy runs in 1 MiB chunks, and a read returning 0 or -1 ends the loop.
            int bufferSize = 1048576;
            byte[] buffer = new byte[bufferSize];
            int read;
            while((read = inputStream.read(buffer)) > 0) {
                fos.write(buffer, 0, read);
            }
            // The streams are also closed in finally to cover an exception mid-copy. Copy failures
            // are swallowed, leaving extractZip below to decide whether to go on.
            fos.close();
            inputStream.close();
        } catch (Exception ignored) {
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException ignored){}
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException ignored){}
        }

        // A result of -1 from extractZip means failure: nothing is restored, imported stays false
        // and only the copy is removed.
        if (StorageUtils.extractZip(applicationContext, mainZip, "", cacheDir) != -1) {
            String pkg = applicationContext.getPackageName();
            // import internal files
            String importedInternal = pkg;
            String internalZip =  DisplayUtils.joinPath(cacheDir, "toolbox_internal.zip");
            // The archive's top folders: one named after this package holds its own settings,
            // otherwise the first one holds those of another package.
            String[] internalContent = zipRoots(internalZip);
            // Example: roots [com.a, shared] with pkg com.a keep com.a; roots [com.b] switch to
            // com.b; no roots keep pkg, which is only logged.
            if (Arrays.asList(internalContent).contains(pkg)) {
                Log.i("3c.ui", "Importing app settings from previous export of " + pkg);
            } else {
                if (internalContent.length > 0) {
                    importedInternal = internalContent[0];
                    Log.i("3c.ui", "Importing app " + importedInternal + " in app " + pkg);
                } else {
                    Log.i("3c.ui", "Cannot import app settings, no root files");
                }
            }
            VirtualFile target = DisplayUtils.getFile(applicationContext.getApplicationInfo().dataDir);
            // The value extractZip returns here decides success: above 0 marks the import as done.
            int restored = StorageUtils.extractZip(applicationContext, internalZip, importedInternal, target.getPath());
            // remove temporary zip
            lib3c_root.removeFile(internalZip);

            // import external files
            String externalZip = DisplayUtils.joinPath(cacheDir, "toolbox_data.zip");
            // External files go under the external data root joined with this package, whatever
            // package they came from, and the return value is ignored.
            String externalTarget = DisplayUtils.joinPath(UiSettings.getExternalDataRoot(applicationContext), pkg);
            StorageUtils.extractZip(applicationContext, externalZip, importedInternal, externalTarget);
            lib3c_root.removeFile(externalZip);

            // initialize preferences if needed
            if (UiSettings.prefs == null) {
                // Preferences are created here if not yet loaded, since the path updates below
                // read and write them.
                Context appContext = applicationContext.getApplicationContext();
                UiSettings.prefs = new SingleFilePreferences(appContext);
            }

            // Only a foreign package needs paths rewritten, e.g. /sdcard/com.b/logs becomes
            // /sdcard/com.a/logs. The not-contains check stops a path already naming pkg, say
            // com.a.pro with old com.a, from turning into com.a.pro.pro.
            if (!importedInternal.equals(pkg)) {
                String data = UiSettings.getDataDirectory(applicationContext);
                if (data != null && data.contains(importedInternal) && !data.contains(pkg)) {
                    // replace all occurences of old package with new one
                    String newDir = data.replace(importedInternal, pkg);
                    UiSettings.setDataDirectory(newDir);
                }
                String backup = UiSettings.getBackupLocation();
                if (backup != null && backup.contains(importedInternal) && !backup.contains(pkg)) {
                    // replace all occurences of old package with new one
                    String newDir = backup.replace(importedInternal, pkg);
                    UiSettings.setBackupLocation(applicationContext, newDir);
                }
                String secondary = UiSettings.getSecondaryBackupLocation();
                if (secondary != null && secondary.contains(importedInternal) && !secondary.contains(pkg)) {
                    // replace all occurences of old package with new one
                    String newDir = secondary.replace(importedInternal, pkg);
                    // Unlike the other two paths, the secondary location has no setter used here,
                    // so it is written through an editor under its preference key and committed.
                    SettingsEditor editor = UiSettings.newPrefsEditor();
                    editor.putValue(applicationContext.getString(R.string.PREFSKEY_SECONDARY_BACKUP_LOCATION), newDir);
                    UiSettings.commitPrefs(editor);
                }
            }

            // Both names are passed, even when they are equal.
            UiUtils.createSettingsInterface().updateImportedSettings(applicationContext, importedInternal, pkg);

            // done importing, if the archive held the app's settings
            this.imported = restored > 0;
        }

        // Reached on both the success and failure paths, so the copied zip is removed either way.
        lib3c_root.removeFile(mainZip);
    }

}
