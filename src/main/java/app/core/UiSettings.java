package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import ccc71.lr.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.internal.UndeliveredElementException;

import lib3c.lib3c_root;

public abstract class UiSettings {
	/**
	 * Our shared preferences storage
	 */
	public static SingleFilePreferences prefs = null;

	/**
	 * The current language
	 */
	public static String language = null;

	/**
	 * The crash logger, once installed as the default uncaught exception handler
	 */
	public static CrashLogger crashLogger = null;

	public static final LockObject syncLock = new LockObject();

	/**
	 * The default "usage" color
	 */
	public static Integer usageColor = null;
	public static Integer userColor = null;
	public static Integer systemColor = null;
	public static Integer kernelColor = null;
	public static Integer defaultColor = null;
	public static Float cachedFontSize = null;
	public static Boolean lightTheme = null;
	public static Boolean iconThemeBright = null;
	public static Boolean iconThemeDim = null;

	/**
	 * Format a Celsius temperature in the requested unit
	 *
	 * @param pref the unit type. 1 for Fahrenheit, 2 for Kelvin, anything else for Celsius
	 * @param val  the value to show, in Celsius
	 * @return the user friendly string representation with unit
	 */
	public static String formatTemperature(int pref, float val) {
		switch (pref) {
			case 1:
				// Values are handled in tenths of a degree, so the result keeps one decimal.
				int t = (int) (val * 10f);
				t = CommonUtils.scaledValue(t, 9, 5, 320);
				return t / 10f + "\u00B0F";
			case 2:
				t = (int) (val * 10f);
				// 2731 is 273.1 in tenths. For example, 25.0 becomes 250 + 2731 = 2981, shown as
				// "298.1°K".
				t += 2731;
				return t / 10f + "\u00B0K";
			default:
				return val + "\u00B0C";
		}
	}

	public static final TaskContext cache = new TaskContext(10);

	public static BitmapDrawable tintDrawable(Context ctx, int resId, int color) {
		Drawable d = getDrawableSafe(ctx, resId);
		if (d != null) {
			Bitmap b = Bitmap.createBitmap(d.getIntrinsicWidth(),
					d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(b);

			// The matrix zeroes every RGB input and uses the target channels as constant offsets,
			// while alpha passes through unchanged. Every pixel therefore becomes the target color
			// with the source alpha. For example, 0xFF336699 gives offsets 51, 102 and 153.
			float[] colorTransform = {
					0, 0, 0, 0, ((color & 0xFF0000) >> 16),
					0, 0, 0, 0, ((color & 0xFF00) >> 8),
					0, 0, 0, 0, ((color & 0xFF)),
					0, 0, 0, 1, 0};

			ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorTransform);
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			d.setColorFilter(colorFilter);
			d.draw(canvas);
			// The filter is cleared once drawing is done, so the loaded drawable is left without
			// the tint.
			d.setColorFilter(null);

			return new BitmapDrawable(ctx.getResources(), b);
		}
		// If the resource cannot be loaded, an empty drawable is returned instead of null.
		return new BitmapDrawable();
	}

	/**
	 * Get a string preference
	 *
	 * @param key        the preference key
	 * @param valDefault the default value
	 * @return the string Value of the preference
	 */
	public static String getStringPref(String key, String valDefault) {
		return getPrefs().readValue(key, valDefault, false);
	}

	public static boolean getUiBoolean(String key) {
		SingleFilePreferences prefs = getPrefs();
		// A missing key reads as true.
		boolean boolPref = prefs.getBoolean(key, true);
		Log.v("3c.settings", "Got UI prefs " + key + " = " + boolPref);
		return boolPref;
	}

	/**
	 * Get the current language
	 *
	 * @param ctx  the context to execute (i.e. Activity)
	 * @param conf the current configuration
	 * @return The current language code
	 */
	public static String getLanguage(Context ctx, Configuration conf) {
		// Get the language for identification of the resources values folder
		language = getPrefs().readValue(ctx.getString(R.string.PREFSKEY_LANGUAGE), "", false);
		// An empty stored value means no override, so the configuration locale is used.
		if (language.equals("")) {
			language = conf.locale.getLanguage();
			if (language == null)
				language = Locale.getDefault().getLanguage();
		}

		Log.v("3c.settings", "Got language " + language);
		return language;
	}

	public static int getUsageColor() {
		// When the stored value cannot be parsed, the same theme default is used as a number
		// instead.
		if (usageColor == null) {
			try {
				usageColor = Color.parseColor(getPrefs().readValue(lib3c_root.getAppContext().getString(R.string.PREFSKEY_USAGE_COLOR), isLightTheme() ? "#FF0069FF" : "#FF33B5E5", false));
			} catch (Exception e) {
				usageColor = isLightTheme() ? 0xff0069FF : 0xff33b5e5;
			}
		}
		return usageColor;
	}

	/**
	 * Get the SharedPreference user color value
	 *
	 * @return the color value
	 */
	public static int getUserColor() {
		// The first value read is cached. Saving a new color through setUserColor or applyTheme
		// does not reset this field.
		if (UiSettings.userColor != null) {
			return UiSettings.userColor;
		}
		try {
			String number = getPrefs().readValue(lib3c_root.getAppContext().getString(R.string.PREFSKEY_USER_COLOR), null, false);
			if (number != null) {
				int c = Color.parseColor(number);
				// A parsed color with zero alpha counts as unset and falls through to the theme
				// default, e.g. "#00FF0000".
				if ((c & 0xff000000) != 0) {
					UiSettings.userColor = c;
					return UiSettings.userColor;
				}
			}
		} catch (Exception e) {
			// invalid color, use default
		}

		// use default
		UiSettings.userColor = isLightTheme() ? 0xff0048ff : 0xff539dff;
		return UiSettings.userColor;
	}

	public static void onUriPermissionResult(Context ctx, int resCode, Intent resIntent) {
		// A cancelled picker gives no data; the pending callback is still told of the refusal. Any
		// other result without data leaves the pending callback in place.
		Uri uri = resIntent != null ? resIntent.getData() : null;
		if (uri != null || resCode == Activity.RESULT_CANCELED) {
			if (resCode == Activity.RESULT_CANCELED) {
				Log.w("3c.ui", "Cannot persist grant access on uri " + uri + " result " + resCode + " build " + Build.VERSION.SDK_INT);
				if (pendingCallback != null) {
					pendingCallback.onResult(null, false);
					pendingCallback = null;
				}
			} else {
				// Only the read and write bits can be persisted, so any other flags are masked out
				// before takePersistableUriPermission.
				final int takeFlags = resIntent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				Log.v("3c.ui", "Persisting grant access flags " + resIntent.getFlags() + " / " + takeFlags + " on uri " + uri.getPath());
				ctx.grantUriPermission(ctx.getPackageName(), uri, resIntent.getFlags());
				ctx.getContentResolver().takePersistableUriPermission(uri, takeFlags);
				// The pending callback fires at most once and is then cleared.
				if (pendingCallback != null) {
					pendingCallback.onResult(new Object[]{uri}, true);
					pendingCallback = null;
				}
			}
		}
	}

	public static void onPermissionResult(int[] grantResults, ConsentCallback consentCallback) {
		// check if permission is granted
		// An empty result array, as an interrupted request gives, counts as refused.
		boolean granted = grantResults.length != 0;
		for (int grantResult : grantResults) {
			if (grantResult != PackageManager.PERMISSION_GRANTED) {
				Log.w("3c.ui", "Permission is not granted");
				granted = false;
				break;
			}
		}
		if (consentCallback != null) {
			Log.w("3c.ui", "Calling permission callback with " + granted);
			consentCallback.onResult(null, granted);
		}
	}

	public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
		// Every registered handler is tried in turn. A handler that throws is reported to the
		// current thread's uncaught exception handler, and the remaining handlers still run.
		for (CoroutineErrorHandler handler : (Collection<CoroutineErrorHandler>) CoroutineErrorHandlers.handlers) {
			try {
				((CoroutineErrorHandlerImpl) handler).handleException(context, exception);
			} catch (Throwable t) {
				Throwable reported;
				// If a handler rethrew the same exception, it is reported as is. Otherwise the
				// handler's failure is wrapped, and the original is attached as suppressed.
				if (exception == t) {
					reported = exception;
				} else {
					reported = new RuntimeException("Exception while trying to handle coroutine exception", t);
					MiscUtils.addSuppressedSafely(reported, exception);
				}
				Thread thread = Thread.currentThread();
				thread.getUncaughtExceptionHandler().uncaughtException(thread, reported);
			}
		}
		// The coroutine context is attached as a suppressed diagnostic. A failure while attaching
		// it is ignored, so the final report below always happens.
		try {
			MiscUtils.addSuppressedSafely(exception, new ContextDiagnosticException(context));
		} catch (Throwable ignored) {
		}
		Thread thread = Thread.currentThread();
		thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
	}

	public static boolean isGrayscaleColor() {
		int color = getUsageColor();
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		// Only a saturation of exactly zero counts as gray, e.g. 0xFF808080.
		return hsv[1] == 0.0f;
	}

	/**
	 * The log file
	 */
	public static String logFile = null;

	/**
	 * The log session information
	 */
	public static String logSession = null;

	public static void logInfo(String information) {
		Log.d("3c.lib", "Info:".concat(information));

		if (logFile == null) {
			Log.e("3c.lib", "Cannot log information, null output file!");
			return;
		}

		// log to file
		PrintWriter out = null;
		try {
			// The file is opened in append mode and closed on every call.
			out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(logFile, true)));
			out.println(new Date().toLocaleString() + " - " + logSession + " - " + information);
			out.flush();
		} catch (Throwable e) {
			Log.e("3c.lib", "Failed to log debug information", e);
		} finally {
			if (out != null) out.close();
		}
	}

	public static void logException(boolean onlyThread, Throwable e) {
		Log.e("3c.lib", "Received uncaught exception", e);

		if (logFile == null) {
			Log.e("3c.lib", "Cannot log exception, null output file!");
			return;
		}

		try {
			// ensure folder exist
			File f = new File(logFile).getParentFile();
			// Missing parent folders are created before appending, which logInfo does not do.
			if (f != null) {
				//noinspection ResultOfMethodCallIgnored
				f.mkdirs();
			}

			// log to file
			PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(logFile, true)));
			if (onlyThread) {
				out.println("Internal crash report " + new Date().toLocaleString() + " - " + logSession);
				out.println("---------------------");
			} else {
				out.println("Crash report " + new Date().toLocaleString() + " - " + logSession);
				out.println("------------");
			}
			e.printStackTrace(out);
			if (e.getCause() != null) {
				out.println("-= Caused by =-");
				e.getCause().printStackTrace(out);
			}
			out.println("------------");
			out.flush();
			out.close();
		} catch (Throwable ex) {
			Log.e("3c.lib", "Failed to log application error", ex);
		}
		Log.i("3c.lib", "Finished logging uncaught exception");
	}

	/**
	 * Read one line from a file
	 *
	 * @param filePath file to open
	 * @return the line read
	 */
	public static String readFirstLine(String filePath) {
		// Root access is used when it was granted or when pseudo-root mode is on.
		ArrayList<String> lines = lib3c_root.catFile(filePath, lib3c_root.rootAccessGranted || lib3c_root.pseudoRootMode);
		StringBuilder result = new StringBuilder();
		if (lines != null) {
			for (String line : lines) {
				result.append(line);
				result.append('\n');
			}
			if (result.length() != 0) result.deleteCharAt(result.length() - 1);
		}
		String ret = null;
		if (lines != null) ret = result.toString();
		// Returns null when the read fails or the file is empty. If the first line is blank but
		// later lines exist, the result is "", e.g. ["", "x"] gives "".
		if (ret == null || ret.length() == 0) return null;

		int index = ret.indexOf('\n');
		if (index != -1) return ret.substring(0, index);
		return ret;
	}

	/**
	 * Read all non-empty lines of a file
	 *
	 * @param filePath The path to the system file to read
	 * @return Array of lines from the file, empty array if reading failed
	 */
	public static String[] readFileLines(String filePath) {
		// Files outside /proc are made world readable and writable first, but only when root is
		// available.
		if (!lib3c_root.fileExists(filePath)) return new String[0];

		// simple check to see if we (try to) correct access to file
		if (!filePath.startsWith("/proc")) {
			if (lib3c_root.ensureRootAccess())
				lib3c_root.chmodFile(lib3c_root.rootAccessGranted, false, "666", filePath);
		}

		// First try to read natively
		ArrayList<String> lines = lib3c_root.catFile(filePath, false);

		// If we did not have access to reading the file
		if (lines == null || lines.size() == 0) {
			// read the file again with root access
			lines = lib3c_root.catFile(filePath, true);
		}

		// A failed read and an empty file both give an empty array, never null.
		if (lines == null || lines.size() == 0) {
			// Reading failed
			Log.w("3c.files", "Failed to read file " + filePath);
			return new String[0];
		}

		// now add each line (and skip empty lines)
		ArrayList<String> result = new ArrayList<>();
		// Blank lines are dropped, so indexes do not match file line numbers.
		for (String line : lines) {
			if (line.length() != 0)
				result.add(line);
		}

		// return list
		return result.toArray(new String[0]);
	}

	/**
	 * The permissions array must hold at least one entry, because the log lines read
	 * permissions[0]. Returns true only if everything is already granted, or on releases before
	 * 23. A false result means a request or an explanation dialog is pending.
	 */
	public static boolean requestPermissions(Activity activity, String[] permissions, int requestRationale, int requestCode) {
		if (activity == null) return false;
		// we only request if needed, for Android 6 and later
		if (Build.VERSION.SDK_INT < 23) {
			Log.w("3c.ui", "Not requesting permission " + permissions[0] + " - old behavior");
			return true;
		}
		boolean granted = true;
		for (String permission : permissions) {
			granted &= (activity.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
		}
		if (!granted)
		{
			// A requestRationale of 0 skips the explanation and requests straight away.
			if (requestRationale != 0) {
				boolean showRationale = false;
				String message = activity.getString(R.string.required_permission);
				for (String permission : permissions) {
					if (activity.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
						// Only permissions the system says need explaining are listed in the
						// message. If there are none, the request is made without a dialog.
						if (activity.shouldShowRequestPermissionRationale(permission)) {
							showRationale = true;
							Log.w("3c.ui", "Informing about permission " + permission);
							message += "\n . ";
							try {
								PermissionInfo pi = activity.getPackageManager().getPermissionInfo(permission, 0);
								if (pi != null)
									message += UiUtils.getPackageLabel(activity, pi.packageName, pi.labelRes, permission);
								else
									message += permission;
							} catch (Exception e) {
								Log.w("3c.ui", "Failed to find permission " + permission + " information");
								message += permission;
							}
						}
					}
				}
				if (showRationale) {
					message += "\n\n" + activity.getString(requestRationale);
					// No request is made directly here; the dialog's listener receives the
					// permissions and the request code.
					new ConfirmDialog(activity, message, new LightThemeChangeListener(permissions, requestCode, activity), false);
				} else {
					Log.w("3c.ui", "Requesting permission (without informing user) " + permissions[0]);
					activity.requestPermissions(permissions, requestCode);
				}
			} else {
				Log.w("3c.ui", "Requesting permission (without information) " + permissions[0]);
				activity.requestPermissions(permissions, requestCode);
			}
		} else {
			Log.w("3c.ui", "Not requesting permission " + permissions[0] + " - already granted");
		}
		return granted;
	}

	public static String getDataDirectory(Context ctx) {
		String dataDirectory = getPrefs().readValue("prefs.data.directory", null, false);

		// A stored directory always wins. Otherwise the result is computed once and saved, so the
		// folder checks below do not repeat.
		if (dataDirectory != null) {
			return dataDirectory;
		}

		String appDirectory;
		String packageName = ctx.getPackageName();
		if (packageName.startsWith("ccc71.bmw")) appDirectory = "bmw";
		else if (packageName.startsWith("ccc71.pmw")) appDirectory = "pmw";
		else if (packageName.startsWith("ccc71.tm")) appDirectory = "tm";
		else if (packageName.startsWith("ccc71.cpu")) appDirectory = "cpu";
		else if (packageName.startsWith("ccc71.mtw")) appDirectory = "mtw";
		else appDirectory = "at";

		File oldDir = new File(UiSettings.getSdCardDir(ctx).getPath() + "/" + appDirectory + "/");

		// An existing per-app folder on the SD card, named from the package prefix (e.g.
		// "<sd>/tm/"), is kept and marked with app data "1". Otherwise the Android/data path is
		// used and marked "0".
		if (oldDir.exists()) {
			dataDirectory = UiSettings.getSdCardDir(ctx).getPath() + "/" + appDirectory + "/";
			setAppDataDirectory(ctx, "1");
		} else {
			dataDirectory = UiSettings.getSdCardDir(ctx).getPath() + "/Android/data/" + ctx.getPackageName() + "/";
			setAppDataDirectory(ctx, "0");
		}
		setDataDirectory(dataDirectory);
		return dataDirectory;
	}

	public static void setDataDirectory(String dir) {
		SettingsEditor editor = newPrefsEditor();
		editor.putValue("prefs.data.directory", dir);
		commitPrefs(editor);
	}

	public static void setAppDataDirectory(Context ctx, String appdata_pref) {
		SettingsEditor editor = newPrefsEditor();
		editor.putValue(ctx.getString(R.string.PREFSKEY_APP_DATA), appdata_pref);
		commitPrefs(editor);
	}

	/**
	 * Save new backup location setting
	 *
	 * @param context  to edit
	 * @param location to set
	 */
	public static void setBackupLocation(Context context, String location) {
		SettingsEditor editor = newPrefsEditor();
		editor.putValue(context.getString(R.string.PREFSKEY_BACKUP_LOCATION), location);
		commitPrefs(editor);
	}

	/**
	 * Update default color themes
	 *
	 * @param context to access preferences
	 * @param isLight true to setup light theme, false to setup dark theme
	 */
	public static void applyTheme(Context context, boolean isLight) {
		if (isLight) {
			setUserColor(context, 0xff0048ff);
			setSystemColor(context, 0xffff6262);
			setKernelColor(context, 0xff2dad00);
			setLogInfoColor(context, 0xff3030cf);
			setLogDebugColor(context, 0xff30cf30);
			setLogWarnColor(context, 0xffcf9030);
			setLogErrorColor(context, 0xffcf3030);
		} else {
			setUserColor(context, 0xff539dff);
			setSystemColor(context, 0xffff3955);
			setKernelColor(context, 0xff00ff00);
			setLogInfoColor(context, 0xff6060ff);
			setLogDebugColor(context, 0xff60ff60);
			setLogWarnColor(context, 0xffffc060);
			setLogErrorColor(context, 0xffff6060);
		}
	}

	public static void setKernelColor(Context ctx, int value) {
		SettingsEditor editor = newPrefsEditor();
		// %X on a negative int prints the unsigned value, so 0xff0048ff is stored as "#FF0048FF".
		// Leading zeros are dropped, though: 0x00123456 is saved as "#123456", which reads back as
		// an opaque color.
		editor.putValue(ctx.getString(R.string.PREFSKEY_KERNEL_COLOR), String.format("#%X", value));
		commitPrefs(editor);
	}

	public static void setLogDebugColor(Context ctx, int value) {
		SettingsEditor editor = newPrefsEditor();
		editor.putValue(ctx.getString(R.string.PREFSKEY_LOG_DEBUG_COLOR), String.format("#%X", value));
		commitPrefs(editor);
	}

	public static void setLogErrorColor(Context ctx, int value) {
		SettingsEditor editor = newPrefsEditor();
		editor.putValue(ctx.getString(R.string.PREFSKEY_LOG_ERROR_COLOR), String.format("#%X", value));
		commitPrefs(editor);
	}

	public static void setLogInfoColor(Context ctx, int value) {
		SettingsEditor editor = newPrefsEditor();
		editor.putValue(ctx.getString(R.string.PREFSKEY_LOG_INFO_COLOR), String.format("#%X", value));
		commitPrefs(editor);
	}

	public static void setLogWarnColor(Context ctx, int value) {
		SettingsEditor editor = newPrefsEditor();
		editor.putValue(ctx.getString(R.string.PREFSKEY_LOG_WARN_COLOR), String.format("#%X", value));
		commitPrefs(editor);
	}

	public static void setSystemColor(Context ctx, int value) {
		SettingsEditor editor = newPrefsEditor();
		editor.putValue(ctx.getString(R.string.PREFSKEY_SYSTEM_COLOR), String.format("#%X", value));
		commitPrefs(editor);
	}

	/**
	 * apply saves asynchronously. commit is used only if apply throws.
	 */
	public static void commitPrefs(SettingsEditor editor) {
		try {
			// asynchronous save
			editor.apply();
		} catch (Exception e) {
			// fall back to synchronous save
			editor.commit();
		}
	}

	/**
	 * Save shared preference UI integer value
	 *
	 * @param value the value to save
	 * @param pref  the preference key
	 */
	public static void saveUiPref(int value, String pref) {
		Log.v("3c.settings", "Saving UI prefs " + pref + " = " + value);

		SettingsEditor editor = new SettingsEditor(getPrefs());
		editor.putInt(pref, value);
		commitPrefs(editor);
	}

	/**
	 * Array of hexadecimal characters, used in the byte array to hexadecimal string function
	 **/
	public static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

	public static String toHex(byte[] data) {
		final char[] answer = new char[2 * data.length];
		int index = 0;
		for (byte b : data) {
			// Masking with 0xFF before shifting avoids sign extension, so byte -1 gives "ff" and
			// 0x0A gives "0a".
			answer[index++] = hexDigits[(b & 0xFF) >>> 4];
			answer[index++] = hexDigits[b & 0xF];
		}
		return new String(answer);
	}

	/**
	 * Save shared preference UI string value
	 *
	 * @param key   the preference key
	 * @param value the value to save
	 */
	public static void saveStringPref(String key, String value) {
		SettingsEditor editor = new SettingsEditor(getPrefs());
		editor.putValue(key, value);
		commitPrefs(editor);
	}

	/**
	 * Returns a new exception only when there was no earlier cause, or when the earlier cause's
	 * cause is this same throwable. Any other failure is added to the existing cause as
	 * suppressed. If the handler succeeds, the given cause is returned unchanged, and it may be
	 * null.
	 */
	public static final UndeliveredElementException callUndeliveredHandler(Function1 handler, Object element, UndeliveredElementException cause) {
		try {
			handler.invoke(element);
		} catch (Throwable t) {
			if (cause == null || cause.getCause() == t) {
				return new UndeliveredElementException("Exception in undelivered element handler for " + element, t);
			}
			MiscUtils.addSuppressedSafely(cause, t);
		}
		return cause;
	}

	public static void setUserColor(Context ctx, int value) {
		SettingsEditor editor = newPrefsEditor();
		editor.putValue(ctx.getString(R.string.PREFSKEY_USER_COLOR), String.format("#%X", value));
		commitPrefs(editor);
	}

	/**
	 * Runs the block directly on the calling thread. Returns COROUTINE_SUSPENDED when the block
	 * suspended or the coroutine is still waiting for children. Otherwise it returns the unboxed
	 * completion value, or throws the failure.
	 */
	public static final Object startUndispatchedOrReturn(ScopedCoroutine coroutine, ScopedCoroutine receiver, Function2 block) {
		Object result;
		try {
			MiscUtils.checkFunctionArity(2, block);
			result = block.invoke(receiver, coroutine);
		} catch (Throwable t) {
			// A throw from the block becomes a failed completion state instead of escaping here.
			result = new FailedResult(false, t);
		}
		Object outcome = CoroutineSingletons.COROUTINE_SUSPENDED;
		if (result != outcome) {
			Object state = coroutine.makeCompletingOnce(result);
			if (state != JobStates.COMPLETING_WAITING_CHILDREN) {
				// The failure stored in the completion state is thrown unchecked, without being
				// wrapped.
				if (state instanceof FailedResult) {
					throw rethrow(((FailedResult) state).cause);
				}
				outcome = JobStates.unboxState(state);
			}
		}
		return outcome;
	}

	/**
	 * Translucent gray, with alpha 0x10 in the light theme and 0x20 otherwise. The value is cached
	 * on first use.
	 */
	public static int getDefaultColor() {
		if (defaultColor == null) {
			if (isLightTheme()) {
				defaultColor = 0x10808080;
			} else {
				defaultColor = 0x20808080;
			}
		}
		return defaultColor;
	}

	/**
	 * Odd lengths are rejected, and non-hex pairs throw NumberFormatException. "ff" becomes the
	 * byte -1, and an empty string gives an empty array.
	 */
	public static byte[] fromHex(String hex) {
		int length = hex.length();
		if (length % 2 != 0) {
			throw new IllegalArgumentException("Hex string has odd number of characters");
		}
		byte[] data = new byte[length / 2];
		for (int index = 0; index < length; index += 2) {
			data[index / 2] = (byte) Integer.parseInt(hex.substring(index, index + 2), 16);
		}
		return data;
	}

	public static String getBackupLocation() {
		Context ctx = lib3c_root.getAppContext();
		String backupLocation = getPrefs().readValue(ctx.getString(R.string.PREFSKEY_BACKUP_LOCATION), null, false);
		if (backupLocation != null) {
			// The stored path is normalized to end in "/" and rewritten, so callers can append
			// file names directly.
			if (!backupLocation.endsWith("/")) {
				backupLocation += "/";
				setBackupLocation(ctx, backupLocation);
			}
			return backupLocation;
		}

		// default backups directory on the SD card
		String genericBackup = getSdCardDir(ctx).getPath() + "/backups";

		// backups directory inside the data directory
		File mbackup = new File(getDataDirectory(ctx) + "/backups");
		// A data directory outside Android/data/<package> puts the backups inside it. The chosen
		// path is saved, so only the first call reaches this logic.
		if (!mbackup.getPath().endsWith("/Android/data/" + ctx.getPackageName() + "/backups")) {
			// use localized backup directory
			genericBackup = mbackup.getPath();
		} else if (mbackup.exists()) {
			// migrate localized backup to new location
			String oldBackup = mbackup.getPath();
			String filesBackup = mbackup.getPath();
			RootShell commander = new RootShell("mv " + oldBackup + " " + genericBackup + "\nmv " + filesBackup + "/* " + genericBackup + "/\n");
			commander.execute(15000);
		}

		if (!genericBackup.endsWith("/")) genericBackup += "/";
		setBackupLocation(ctx, genericBackup);
		return genericBackup;
	}

	/**
	 * Load a drawable
	 *
	 * @param resId id of the drawable to use
	 * @param ctx   the context to use
	 * @return a Drawable or null
	 */
	public static Drawable getDrawableSafe(Context ctx, int resId) {
		try {
			return ctx.getDrawable(resId);
		} catch (Exception e) {
			return null;
		}

	}

	public static String getExternalDataRoot(Context context) {
		File getpath = context.getExternalFilesDir(null);
		if (getpath != null) {
			getpath = getpath.getParentFile();
			// The parent of the external files dir is normally ".../Android/data/<package>". When
			// its name matches the package, one more level is stripped, giving ".../Android/data".
			if (getpath != null) {
				// check if it ends in android/data/package
				if (getpath.getName().equals(context.getPackageName())) {
					// return the parent
					getpath = getpath.getParentFile();
					if (getpath != null) {
						return (getpath.getAbsolutePath());
					}
				}
				return (getpath.getAbsolutePath());
			}
		}
		return getSdCardDir(context) + "/Android/data";
	}

	/**
	 * The result is cached in sdCardDir for the process lifetime. Later calls return it even when
	 * context is null. It stays null only when no path could be found at all.
	 */
	public static File getSdCardDir(Context context) {
		if (sdCardDir == null) {
			if (context != null) {
				File[] dirs;
				try {
					dirs = context.getExternalFilesDirs("");
				} catch (Exception ignored) {
					dirs = new File[0];
				}

				Log.v("3c.files", "Found " + dirs.length + " SD paths");

				// The app-specific suffix is stripped from the first external files directory. For
				// example, "/storage/emulated/0/Android/data/<package>/files" becomes
				// "/storage/emulated/0".
				if (dirs.length != 0 && dirs[0] != null) {
					// This will find the primary external SD card on the device
					sdCardDir = new File(dirs[0].getPath().replace("/Android/data/" + context.getPackageName() + "/files", ""));
					try {
						sdCardDir = sdCardDir.getCanonicalFile();
					} catch (IOException ignored) {
					}
					Log.d("3c.files", "Found primary SD path " + sdCardDir.getPath());

					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
						// Prefer the legacy path on older releases
						File legacyPath = new File(sdCardDir.getPath().replace("/0", "/legacy"));
						// Every "/0" in the path is replaced, e.g. "/storage/emulated/0" becomes
						// "/storage/emulated/legacy". The replacement is used only if that
						// directory exists.
						if (legacyPath.exists() && legacyPath.isDirectory()) {
							Log.d("3c.files", "Using primary SD path " + legacyPath.getPath());
							sdCardDir = legacyPath;
							return sdCardDir;
						}
					}
					return sdCardDir;
				}
			}

			// Fallback on getExternalStorageDirectory()
			File getpath = Environment.getExternalStorageDirectory();
			if (getpath != null) {
				File legacyPath = new File(getpath.getPath().replace("/0", "/legacy"));
				if (legacyPath.exists() && legacyPath.isDirectory()) sdCardDir = legacyPath;
				else sdCardDir = getpath;
			}
		}
		return sdCardDir;
	}

	public static File sdCardDir = null;

	public static UriPermissionCallback pendingCallback = null;
	public static NativeProcessHolder debugProcess = null;
	public static Thread.UncaughtExceptionHandler previousCrashHandler = null;
	public static Drawable defaultActivityIcon = null;
	public static float getFontSize() {
		if (cachedFontSize != null) return cachedFontSize.floatValue();
		Context context = lib3c_root.getAppContext();
		String font = getPrefs().readValue(context.getString(R.string.PREFSKEY_FONT_SIZE), context.getString(R.string.prefs_font_size_default), false);
		float value = fontSizeFromPref(font);
		cachedFontSize = value;
		return value;
	}

	public static float fontSizeFromPref(String font) {
		// change text size
		float value = 16.0f; // normal
		try {
			switch (Integer.parseInt(font)) {
				case 0: {
					value = 12.0f; // tiniest
					break;
				}
				case 1: {
					value = 14.0f; // tiny
					break;
				}
				// Any number outside 0..6 maps to normal size, and so does any unparseable text,
				// through the catch.
				default:
				case 2: {
					value = 16.0f; // normal
					break;
				}
				case 3: {
					value = 18.0f; // large
					break;
				}
				case 4: {
					value = 20.0f; // larger
					break;
				}
				case 5: {
					value = 25.0f; // largest
					break;
				}
				case 6: {
					value = 30.0f; // huge
					break;
				}
			}
		} catch (Exception ignored) {
		}
		return value;
	}

	public static boolean usesAltIcons() {
		// Icon modes "3" and "4" are dim, and "1" and "4" are bright, so mode "4" sets both. Each
		// flag is cached after the first read.
		if (iconThemeDim == null) {
			Context ctx = lib3c_root.getAppContext();
			String mode = getPrefs().readValue(ctx.getString(R.string.PREFSKEY_ICON_THEME), ctx.getString(R.string.prefs_default_icon_theme), false);
			iconThemeDim = mode.equals("3") || mode.equals("4");
		}
		return iconThemeDim;
	}

	public static int getKernelColorValue() {
		if (kernelColor != null) {
			return kernelColor;
		}
		try {
			String number = getPrefs().readValue(lib3c_root.getAppContext().getString(R.string.PREFSKEY_KERNEL_COLOR), null, false);
			if (number != null) {
				int c = Color.parseColor(number);
				if ((c & 0xff000000) != 0) {
					kernelColor = c;
					return kernelColor;
				}
			}
		} catch (Exception e) {
			// invalid color, use default
		}

		// use default
		kernelColor = isLightTheme() ? 0xff2dad00 : 0xff00ff00;
		return kernelColor;
	}

	/**
	 * Only the first call reads preferences; after that, the language cached by getLanguage is
	 * returned.
	 */
	public static String getCachedLanguage(Context context) {
		if (language == null)
			return getLanguage(context, context.getResources().getConfiguration());
		return language;
	}

	public static boolean isLightTheme() {
		// Cached after the first call. In follow-system mode, the night mode flag is read only
		// once, and later system changes are ignored until lightTheme is reset to null.
		if (lightTheme == null) {
			int pref = getLightThemePref();
			switch (pref) {
				case -1:
					Context context = lib3c_root.getAppContext();
					int nightModeFlags =
							context.getResources().getConfiguration().uiMode &
									Configuration.UI_MODE_NIGHT_MASK;
					switch (nightModeFlags) {
						case Configuration.UI_MODE_NIGHT_NO:
							lightTheme = true;
							break;
						case Configuration.UI_MODE_NIGHT_YES:
						case Configuration.UI_MODE_NIGHT_UNDEFINED:
						default:
							lightTheme = false;
							break;

					}
					break;
				case 0:
					lightTheme = false;
					break;
				case 1:
				default:
					lightTheme = true;
					break;
			}
		}
		return lightTheme;
	}

	public static int getLightThemePref() {
		Context ctx = lib3c_root.getAppContext();
		String key = ctx.getString(R.string.PREFSKEY_LIGHT_THEME);
		// -2 marks a key that was never stored; the values used otherwise are -1 (follow the
		// system), 0 and 1.
		int pref = getPrefs().getInt(key, -2);
		if (pref == -2) {
			// The older boolean "lightTheme" key, if present, is converted to the integer form.
			boolean hasOldValue = getPrefs().values.containsKey("lightTheme");
			if (hasOldValue) {
				pref = getPrefs().getBoolean("lightTheme", true) ? 1 : 0;
				lightTheme = pref != 0;
			} else if (CommonUtils.isSdkAtLeast(Build.VERSION_CODES.Q)) {
				// default to Auto if Android > 9
				pref = -1;
				int nightModeFlags =
						ctx.getResources().getConfiguration().uiMode &
								Configuration.UI_MODE_NIGHT_MASK;
				switch (nightModeFlags) {
					case Configuration.UI_MODE_NIGHT_NO:
						lightTheme = true;
						break;
					case Configuration.UI_MODE_NIGHT_YES:
					case Configuration.UI_MODE_NIGHT_UNDEFINED:
					default:
						lightTheme = false;
						break;
				}
			} else {
				// default to Light if Android <= 9
				lightTheme = true;
				pref = 1;
			}
			// The chosen value is written back, so the migration and default branches run only
			// once. As a side effect, the lightTheme cache is filled too.
			SettingsEditor editor = newPrefsEditor();
			editor.putInt(key, pref);
			editor.apply();
		}
		return pref;
	}

	public static boolean isIconThemeBright() {
		if (iconThemeBright == null) {
			Context ctx = lib3c_root.getAppContext();
			String mode = getPrefs().readValue(ctx.getString(R.string.PREFSKEY_ICON_THEME), ctx.getString(R.string.prefs_default_icon_theme), false);
			iconThemeBright = mode.equals("1") || mode.equals("4");
		}
		return iconThemeBright;
	}


	/**
	 * Get notification shortcut action (or -1)
	 * @param ctx current context
	 * @return current notification action
	 */
	public static int getNotificationShortcut(Context ctx) {
		return getPrefs().getInt(ctx.getString(R.string.PREFSKEY_NOTIFICATION_SHORTCUT), -1);
	}

	public static LayerDrawable buildRoundIcon(int color, int opacity, int border) {
		float c = 15f;
		float[] radii = new float[]{c, c, c, c, c, c, c, c};
		// The same radii are used for the inner shape, and a null inset makes the rectangle solid.
		// All four corners get a radius of 15.
		RoundRectShape rect = new RoundRectShape(radii, null, radii);

		ShapeDrawable drawable = new ShapeDrawable(rect);
		drawable.getPaint().setColor(color);
		drawable.setAlpha(opacity);

		int invColor;
		if (isLightTheme()) invColor = 80;
		else invColor = -80;
		ShapeDrawable drawableInv = new ShapeDrawable(rect);
		drawableInv.getPaint().setColor(MiscUtils.adjustColor(color, invColor, 0));
		drawableInv.setAlpha(opacity);

		Drawable[] all = new Drawable[2];
		all[0] = drawableInv;
		all[1] = drawable;
		LayerDrawable layerDrawable = new LayerDrawable(all);
		// Layer 0 is the shifted color, drawn underneath. Layer 1 is inset one pixel more on every
		// side, so layer 0 shows as a one pixel edge. With border 0, layer 0 gets insets (0,0,0,0)
		// and layer 1 gets (1,1,1,1). With border 3, they get (0,3,0,3) and (1,4,1,4).
		border += 2;
		layerDrawable.setLayerInset(0, 0, border - 2, 0, border - 2);
		layerDrawable.setLayerInset(1, 1, border - 1, 1, border - 1);

		return layerDrawable;
	}

	public static LayerDrawable buildPrimaryIcon(int color) {
		int opacity = 255;
		if (isLightTheme())
			return buildRoundIcon(color, opacity, 0);
		// Each channel is halved at full opacity, e.g. 0xFF80C0FF becomes (128/2, 192/2, 255/2) =
		// (64, 96, 127). Primary icons use this darker color when not in the light theme; secondary
		// icons do the reverse.
		return buildRoundIcon(Color.argb(255, Color.red(color) / 2, Color.green(color) / 2, Color.blue(color) / 2), opacity, 0);
	}

	public static LayerDrawable buildSecondaryIcon(int color) {
		int opacity = 255;
		if (isLightTheme())
			return buildRoundIcon(Color.argb(255, Color.red(color) / 2, Color.green(color) / 2, Color.blue(color) / 2), opacity, 0);
		return buildRoundIcon(color, opacity, 0);
	}


	public static boolean isDefaultIconTheme(Context ctx) {
		String mode = getPrefs().readValue(ctx.getString(R.string.PREFSKEY_ICON_THEME), ctx.getString(R.string.prefs_default_icon_theme), false);
		return mode.equals("0");
	}

	public static String getSecondaryBackupLocation() {
		Context context = lib3c_root.getAppContext();
		String backupLocation = getPrefs().readValue(context.getString(R.string.PREFSKEY_SECONDARY_BACKUP_LOCATION), null, false);
		// The value gets the same trailing "/" normalization as the primary location, and the
		// result is null when nothing is stored.
		if (backupLocation != null) {
			if (!backupLocation.endsWith("/")) {
				backupLocation += "/";
				SettingsEditor editor = newPrefsEditor();
				editor.putValue(context.getString(R.string.PREFSKEY_SECONDARY_BACKUP_LOCATION), backupLocation);
				commitPrefs(editor);
			}
			return backupLocation;
		}
		return getPrefs().readValue(context.getString(R.string.PREFSKEY_SECONDARY_BACKUP_LOCATION), null, false);
	}

	/**
	 * Synchronized, so concurrent first calls still create a single instance.
	 */
	public static synchronized SingleFilePreferences getPrefs() {
		if (prefs == null) {
			prefs = new SingleFilePreferences(lib3c_root.getAppContext());
		}
		return prefs;
	}

	/**
	 * Create a new SettingsEditor
	 *
	 * @return the editor, to browse for new values
	 */
	public static SettingsEditor newPrefsEditor() {
		return new SettingsEditor(getPrefs());
	}

	public static int getSystemColorValue() {
		if (systemColor != null) {
			return systemColor;
		}
		try {
			String number = getPrefs().readValue(lib3c_root.getAppContext().getString(R.string.PREFSKEY_SYSTEM_COLOR), null, false);
			if (number != null) {
				int c = Color.parseColor(number);
				if ((c & 0xff000000) != 0) {
					systemColor = c;
					return systemColor;
				}
			}
		} catch (Exception e) {
			// invalid color, use default
		}

		// use default
		systemColor = isLightTheme() ? 0xffff6262 : 0xffff3955;
		return systemColor;
	}

	// Throws any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast lets any Throwable leave without a throws clause. The
		// RuntimeException return type only lets callers write "throw rethrow(x)"; the method
		// never returns.
		throw (T) thrown;
	}

}
