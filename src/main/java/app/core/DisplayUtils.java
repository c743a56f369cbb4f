package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import ccc71.lr.R;

/**
 * Files by path, processes, and the log viewer's display settings.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * A document of the storage access framework for a content uri, else a local file.
     */
    public static FileBase getFile(String path) {
        if (path.startsWith("content://")) {
            return new SafDocument(path);
        }
        return new LocalFile(path);
    }

    public static FileBase getFileIn(String directory, String name) {
        return getFile(joinPath(directory, name));
    }

    public static String joinPath(String directory, String name) {
        if (directory.endsWith("/")) {
            return directory + name;
        }
        return directory + "/" + name;
    }

    /**
     * Doubled separators collapsed and no trailing separator, except for the root.
     */
    public static String normalizePath(String path) {
        String normalized = path.replaceAll("/{2,}", "/");
        if (normalized.length() > 1 && normalized.endsWith("/")) {
            normalized = normalized.substring(0, normalized.length() - 1);
        }
        return normalized;
    }

    public static Uri toUri(String path) {
        if (path.startsWith("content://")) {
            return Uri.parse(path);
        }
        return Uri.fromFile(new File(path));
    }

    /**
     * Starts a command; the holder keeps the process, its stdin, its stderr and its stdout, in
     * the order that terminate closes them.
     */
    public static NativeProcessHolder startProcess(String command) throws IOException {
        Process p = Runtime.getRuntime().exec(command);
        return new NativeProcessHolder(p, p.getOutputStream(), p.getErrorStream(), p.getInputStream());
    }

    /**
     * Lets the user pick a folder through the system's picker; the grant comes back to the
     * settings screen as request 10001, to the callback.
     */
    public static void showPathPicker(Activity activity, Uri initial, UriPermissionCallback callback) {
        UiSettings.pendingCallback = callback;
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        if (initial != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, initial);
        }
        try {
            activity.startActivityForResult(intent, 10001);
        } catch (Exception e) {
            Log.e("3c.files", "Cannot pick a folder", e);
            CommonUtils.showToast(activity, R.string.text_not_available);
        }
    }

    /**
     * Opens a folder in the explorer app; the callback learns whether it could.
     */
    public static void openExplorer(Activity activity, VirtualFile folder, ActivityFinishListener callback) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A file:// uri would throw FileUriExposedException from API 24: the provider's uri goes out
        intent.setDataAndType(folder.getUri(), "resource/folder");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setPackage(PackageNames.explorerPackage);
        boolean opened;
        try {
            activity.startActivity(intent);
            opened = true;
        } catch (Exception e) {
            Log.w("3c.files", "Cannot open " + folder.getPath(), e);
            opened = false;
        }
        if (callback != null) {
            callback.onResult(opened);
        }
    }

    /**
     * Starts the shortcut with this id.
     */
    public static void openItem(Activity activity, int id) {
        ShortcutGroup shortcut = UiUtils.findShortcutById(id);
        if (shortcut != null) {
            activity.startActivity(UiUtils.createShortcutIntent(activity, shortcut));
        }
    }

    /**
     * The folder chosen for saved logs, or null.
     */
    public static String getLogDirectory(Context context) {
        return UiSettings.getPrefs().readValue(context.getString(R.string.PREFSKEY_LOG_LOCATION), null, false);
    }

    /**
     * The folder for saved logs: the chosen one, else "logs" in the app's data folder.
     */
    public static String getLogLocation(Context context) {
        String location = getLogDirectory(context);
        return location != null ? location : UiSettings.getDataDirectory(context) + "logs";
    }

    public static float getLogFontSize(Context context) {
        return UiSettings.fontSizeFromPref(UiSettings.getPrefs().readValue(context.getString(R.string.PREFSKEY_LOG_FONT_SIZE),
                context.getString(R.string.prefs_font_size_default), false));
    }

    public static int getInfoColor(Context context) {
        return getColor(context, R.string.PREFSKEY_LOG_INFO_COLOR, 0xff3030cf, 0xff6060ff);
    }

    public static int getDebugColor(Context context) {
        return getColor(context, R.string.PREFSKEY_LOG_DEBUG_COLOR, 0xff30cf30, 0xff60ff60);
    }

    public static int getWarnColor(Context context) {
        return getColor(context, R.string.PREFSKEY_LOG_WARN_COLOR, 0xffcf9030, 0xffffc060);
    }

    public static int getErrorColor(Context context) {
        return getColor(context, R.string.PREFSKEY_LOG_ERROR_COLOR, 0xffcf3030, 0xffff6060);
    }

    /**
     * A stored "#AARRGGBB" colour, else the light or dark theme's default (see
     * UiSettings.applyTheme).
     */
    private static int getColor(Context context, int keyId, int lightDefault, int darkDefault) {
        String value = UiSettings.getPrefs().readValue(context.getString(keyId), null, false);
        if (value != null) {
            try {
                return Color.parseColor(value);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return UiSettings.isLightTheme() ? lightDefault : darkDefault;
    }


    /**
     * Returns the reference, or throws NullPointerException if it is null.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
