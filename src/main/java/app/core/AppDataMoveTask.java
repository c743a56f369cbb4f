/*
 * Runs in two phases as a ProgressTask. doInBackground scans /data/app for a symlinked entry whose
 * hidden target lies under dataPath and clears movable if it finds one. onPostExecute then acts on
 * that flag. When movable, choice "0" or "1" stores a new data directory on the SD card and, if it
 * differs from dataPath, shows a confirm dialog holding a MoveContentTask; any other choice opens
 * a folder chooser instead. When not movable, linkedPath is stored as the app data directory and
 * set into the holder's ListPreference, and a dialog reports the linked state.
 */
package app.core;

import android.util.Log;
import android.view.View;

import androidx.preference.ListPreference;

import ccc71.lr.R;

import lib3c.ui.settings.lib3c_ui_settings;

/**
 * Checks for apps linked into the data path, then moves or links the app data
 */
public final class AppDataMoveTask extends ProgressTask {

	public final AppDataChangeListener holder;
	public final String dataPath;
	public final String linkedPath;
	/**
	 * Starts true, so the move branch runs unless the background scan finds a conflict;
	 * onPostExecute reads whatever value doInBackground left here.
	 */
	public       boolean movable    = true;
	public final String choice;
	public static final int DEFAULT_FLAG;

    static {
        // Passed unchanged as the flag argument of the MoveContentTask built in onPostExecute.
        DEFAULT_FLAG = 0;
    }

    /**
     * Sets movable to false at the first /data/app entry that links outside /data and whose link
     * target is hidden and lies under dataPath.
     */
    @Override
	public final void doInBackground() {
		// look for linked apps whose data lies inside the data path
		FileBase appLibs = DisplayUtils.getFile("/data/app");
		// A null listing skips the scan entirely, leaving movable true.
		VirtualFile[] linkedDirs = appLibs.listFiles();
		if (linkedDirs != null) {
			int linkedDirsSize = linkedDirs.length;
			for (int i = 0; i < linkedDirsSize; i++) {
				FileBase dir = (FileBase) linkedDirs[i];
				// Only links that resolve outside /data are examined, and then only the resolved
				// target's own path is compared with dataPath.
				if (dir.isLink() && !dir.getCanonicalPath().startsWith("/data")) {
					VirtualFile check = dir.getCanonicalFile();
					String checkPath = check.getPath();
					if (checkPath.startsWith(dataPath) && check.isHidden()) {
						Log.w("3c.ui", "Linked app " + checkPath + " in data path " + dataPath);
						movable = false;
						// One matching link is enough, so the scan stops at the first.
						return;
					}
				}
			}
		}
	}

	/**
	 * choice is compared as a string: "0" and "1" pick fixed SD card folders, any other value asks
	 * for a custom folder; linkedPath is used only when the scan cleared movable.
	 */
	public AppDataMoveTask(AppDataChangeListener holder, final lib3c_ui_settings activity, final String titleId, final String dataPath, String choice, String linkedPath) {
		super(activity, titleId, R.drawable.clear, true, true);
		this.holder = holder;
		this.dataPath = dataPath;
		this.choice = choice;
		this.linkedPath = linkedPath;
	}
		
	@Override
	public final void onPostExecute(final Object result) {
		// The progress indicator is dismissed before any dialog or chooser below is shown.
		super.dismissProgress();
		if (movable) {
			if (choice.equals("0")) {
				// For example, an SD card dir of /sdcard and package p give
				// /sdcard/Android/data/p/.
				String str = UiSettings.getSdCardDir(holder.owner) + "/Android/data/" + holder.owner.getPackageName() + "/";
				UiSettings.setDataDirectory(str); 
			}
			else if (choice.equals("1")) {
            	String dir;
            	final String pack = holder.owner.getPackageName();
            	// The package prefix picks a short folder name, for example "ccc71.cpu.x" gives
            	// /sdcard/cpu/ under that SD card dir; a package matching none of the prefixes
            	// falls back to "at".
            	if (pack.startsWith("ccc71.bmw"))
            		dir = "bmw";
            	else if (pack.startsWith("ccc71.pmw"))
            		dir = "pmw";
            	else if (pack.startsWith("ccc71.cpu"))
            		dir = "cpu";
            	else if (pack.startsWith("ccc71.mtw"))
            		dir = "mtw";
            	else if (pack.startsWith("ccc71.tm"))
            		dir = "tm";
            	else
            		dir = "at";
				UiSettings.setDataDirectory(UiSettings.getSdCardDir(holder.owner) + "/" + dir + "/");
			}
			else {
				
				Log.d("3c.ui", "Custom directory " + choice);
				
				// custom directory
				FileChooserDialog fileChooser = new FileChooserDialog(holder.owner,
						holder.context.getString(R.string.text_select_path), dataPath, true, new FileChoiceListener(this, 1));
				fileChooser.cancelable = true;
				View options = fileChooser.optionsView;
				if (options != null)
					options.setVisibility(View.VISIBLE);
				fileChooser.show();
				// Returning here skips the move step below; the chosen folder goes to the
				// FileChoiceListener built with this task instead.
				return;
			}

			// Reads back the directory just stored, so choices "0" and "1" share the comparison
			// that follows.
			String dDir = UiSettings.getDataDirectory(holder.owner);
			final FileBase src = DisplayUtils.getFile(dataPath);
			FileBase dst = DisplayUtils.getFile(dDir);
			// The move dialog is offered only when the folder changed.
			if (!src.getPath().equals(dst.getPath())) {
			
				Log.d("3c.ui", "Moving content from " + src.getPath() + " to " + dst.getPath());
				
				// The dialog is given a MoveContentTask from dataPath to the newly stored folder,
				// using DEFAULT_FLAG.
				new ConfirmDialog(holder.owner, DialogType.MOVE_APP_DATA, R.string.yes_no_move_app_data,
						new MoveContentTask(holder.owner, src, dst, DEFAULT_FLAG),
						true);
			}
			else {
				Log.w("3c.ui", "Not moving content from " + src.getPath() + " to " + dst.getPath());
			}
		}
		else {
			// The stored setting and the visible preference value are both set to linkedPath, so
			// they agree.
			UiSettings.setAppDataDirectory(holder.owner,linkedPath);
			((ListPreference)holder.preference).setValue(linkedPath);
			
			new ConfirmDialog(holder.owner, DialogType.APP_DATA_LINKED, R.string.yes_no_app_data_linked, 
					new SettingsActionListener(holder.owner, 8), false);
		}
	}
}
