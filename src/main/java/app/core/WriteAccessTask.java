/*
 * Checks in the background whether a path on a removable storage volume can be written, then asks
 * the user for access in onPostExecute when it cannot. doInBackground finds the volume containing
 * the path, creates a test directory and a one-byte file in it, and deletes both again. It records
 * the result in foundIndex and writable, which onPostExecute reads afterwards. onPostExecute then
 * opens the all-files access settings on Android 11+, requests the runtime storage permissions, or
 * shows a confirm dialog that hands off to StorageAccessCallback.
 */
package app.core;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import ccc71.lr.R;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class WriteAccessTask extends AsyncTask {
	public final Activity activity;
    public final int noAccessMessageId;
    public final int requestCode;

	public String path;
	/**
	 * Index in the volume list of the volume that failed the write test; -1 means no failure or a
	 * path on none of the listed volumes.
	 */
	public int foundIndex = -1;
	/**
	 * Stays true until doInBackground decides otherwise.
	 */
	public boolean writable = true;

	public WriteAccessTask(Activity activity, String path) {
		this.activity = activity;
		noAccessMessageId = R.string.text_no_access;
		// The same request code goes to both the permission request and the access callback.
		requestCode = 10001;
		this.path = path;
	}

	@Override
	public final Object doInBackground(Object[] params) {
		// A null path defaults to the configured SD card directory.
		if (path == null)
			path = UiSettings.getSdCardDir(activity.getApplicationContext()).getPath();

		Context context = activity.getApplicationContext();

		// check we do have a SD card that we need files access on
		Context appContext = context.getApplicationContext();
		// The canonical path is used so symlinked mount points match volume paths, with
		// "/emulated/legacy" mapped to "/emulated/0".
		String fileName = DisplayUtils.getFile(path).getCanonicalPath().replace("/emulated/legacy", "/emulated/0");

		// check access for all possible SD card
		VirtualFile tmpFile = DisplayUtils.getFile(fileName + "/_.test_directory");
		int removableVolumeWithNoAccess = -1;
		// Only filesystem paths starting with "/" are tested; any other path is left counted as
		// writable.
		if (tmpFile.getPath().startsWith("/")) {
			Log.d("3c.ui", "Verifying write access to " + tmpFile.getAbsolutePath() + " (" + path + ")");
			// we should check all possible SD card locations, not just the one we know as user

			List<String> allCards = new ArrayList<>();

			Context theContext = appContext;
			allCards.clear();
			allCards.addAll(Arrays.asList(StorageUtils.getStorageVolumePaths(theContext, false)));
			if (allCards.size() == 0) {
				// fall back to getExternalFilesDirs("") to find the SD cards
				File[] extFiles = theContext.getExternalFilesDirs("");
				for (File f : extFiles) {
					if (f != null) {
						String vol = f.getPath();
						vol = vol.replace("/Android/data/" + theContext.getPackageName() + "/files", "");
						allCards.add(vol);
					}
				}
			}
			Log.w("3c.files", "Is external SD secure:false");

			for (int index = 0; index < allCards.size(); index++) {
				String card = allCards.get(index);
				Log.d("3c.ui", "Verify write access for SD card:" + card);
				if (tmpFile.getPath().startsWith(card)) {
					// The first volume whose path is a prefix of the test path is assumed to have
					// no access until the write test below proves otherwise.
					removableVolumeWithNoAccess = index;
					break;
				}
			}
			boolean success = false;
			if (removableVolumeWithNoAccess != -1) {
				boolean del = true;
				// A leftover test directory is removed first; if that fails, success stays false.
				if (tmpFile.exists()) {
					del = tmpFile.delete();
					Log.d("3c.ui", "Deleted existing test directory " + tmpFile.getPath() + " ok: " + del);
				}
				if (del) {
					success = tmpFile.mkdirs(false);
					Log.d("3c.ui",
							"Created temp directory " + tmpFile.getPath() + " ok: " + success);
				}
				if (success) {
					success = tmpFile.exists();
					Log.d("3c.ui",
							"Checked temp directory " + tmpFile.getPath() + " ok: " + success);
				}
				// if directory is created correctly, check if we can create and write a file in it
				VirtualFile writable = DisplayUtils.getFileIn(tmpFile.getPath(), "_.test_file");
				if (success) {
					OutputStream output = writable.openOutputStream();
					success = output != null;
					Log.d("3c.ui", "Created temp file " + writable.getPath() + " ok: " + success);
					try {
						if (output != null) {
							output.write(0);
							output.close();
						}
					} catch (IOException e) {
						try {
							output.close();
						} catch (IOException ignored) {
						}
					}
					if (success) {
						// Deleting the test file is part of the check, so a volume that allows
						// creating but not deleting counts as not writable.
						success = writable.delete();
						Log.d("3c.ui", "Deleted temp file " + writable.getPath() + " ok: " + success);
					}
					if (!success) {
						// clean up the test directory
						tmpFile.delete();
						Log.d("3c.ui", "Deleted temp directory " + tmpFile.getPath() + " NOK");
					}
				}
				if (success) {
					success = tmpFile.delete();
					Log.d("3c.ui", "Deleted temp directory " + tmpFile.getPath() + " ok: " + success);
				}
				Log.d("3c.ui", "Verify write access: " + success + " / " + removableVolumeWithNoAccess);
				// A passing test clears the failure index, which makes writable true below.
				if (success) removableVolumeWithNoAccess = -1;
			}
			else {
				Log.d("3c.ui", "Not on SD card, no need to verify write access");
			}
		}
		foundIndex = removableVolumeWithNoAccess;
		writable = (foundIndex == -1);
		Log.d("3c.ui", "Verifying write access to " + path + " (" + writable + " - " + foundIndex + ")");
		return null;
	}


	@Override
	public final void onPostExecute(Object result) {
		// Nothing is requested when the path was found writable.
		if (!writable) {
			// request access to the storage
			final Activity theActivity = activity;
			
			if (CommonUtils.isSdkAtLeast(Build.VERSION_CODES.R)) {
				// Android 11 need permission to read or write everything
				boolean ok = false;
				// On Android 11+ with all-files access already granted, no further prompt is
				// shown.
				if (Environment.isExternalStorageManager()) {
					// we have the permission to read/write everything
					return;
				}
				Log.d("3c.ui", "Checking for permission android.permission.MANAGE_EXTERNAL_STORAGE");
				try {
					// The settings screen is opened only if the app's manifest requests
					// MANAGE_EXTERNAL_STORAGE; any failure reading the permission list leaves ok
					// false.
					PackageInfo info = theActivity.getPackageManager().getPackageInfo(theActivity.getPackageName(),
							PackageManager.GET_PERMISSIONS);
					for (String perm : info.requestedPermissions) {
						if (perm.equals(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
							ok = true;
							break;
						}
					}
				} catch (Exception e) {
					// permission list unavailable, skip the request
				}

				if (ok) {
					Log.d("3c.ui", "Requesting permission android.permission.MANAGE_EXTERNAL_STORAGE");
					try {
						// The app-specific settings screen is tried first, with the general
						// all-files screen as a fallback.
						final Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
						Uri uri = Uri.parse("package:" + theActivity.getPackageName());
						intent.setData(uri);
						theActivity.startActivity(intent);
					} catch (Exception e) {
						// fall back to the generic intent
						try {
							final Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
							theActivity.startActivity(intent);
						} catch (Exception e1) {
							Log.e("3c.ui", "Cannot gain permission android.permission.MANAGE_EXTERNAL_STORAGE");
						}
					}
				}
			}

			// This step runs even after the settings screen was opened. The runtime permissions
			// are requested when WRITE_EXTERNAL_STORAGE is missing and the device is below Android
			// 10 or uses legacy storage; otherwise the confirm dialog is shown.
			int permissionCheck = theActivity.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (permissionCheck != PackageManager.PERMISSION_GRANTED
					&& (! CommonUtils.isSdkAtLeast(Build.VERSION_CODES.Q)
					|| Environment.isExternalStorageLegacy())) {
				// we do not have permission yet
				UiSettings.requestPermissions(theActivity,
						new String []{ Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE  },
						noAccessMessageId, requestCode);
			}
			else {
				Log.d("3c.ui", "Verifying write access to " + path + " requesting grant now!");

				final String mountPoint = path;
				final Activity theContext = theActivity;
				Log.d("3c.ui", "Verifying write access to " + mountPoint + " requesting grant now from " + theContext + " (" + theContext.isFinishing() + ")");
				// The message is formatted with the mount point, and StorageAccessCallback
				// receives the same path and request code to handle the user's answer.
				Dialog dialog = new ConfirmDialog(theActivity, theActivity.getString(noAccessMessageId, mountPoint),
						new StorageAccessCallback(mountPoint, requestCode, theActivity), false).dialog;
				// The dialog cannot be dismissed by back or an outside touch, so the user must
				// answer it.
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
			}
		}
	}
}
