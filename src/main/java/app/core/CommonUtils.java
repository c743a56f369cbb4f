package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.NonDisposableHandle;

/**
 * Static helpers of the app.
 */
public final class CommonUtils {
    /**
     * Set by the move of the app data; nothing reads them.
     */
    public static boolean flagRunVfs = false;
    public static boolean flagPending = false;

    private CommonUtils() {
    }

    public static boolean isSdkAtLeast(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }

    /**
     * Shows a short toast on the main thread, whichever thread asks.
     */
    public static void showToast(final Context context, final int resId) {
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, resId, Toast.LENGTH_SHORT).show());
    }

    public static void showFragmentMessage(Fragment fragment, int resId) {
        showToast(fragment.getActivity(), resId);
    }

    /**
     * Starts a service, in the foreground where the system no longer lets the app start it from
     * the background.
     */
    public static void startServiceSafely(Context context, Intent intent) {
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            if (isSdkAtLeast(Build.VERSION_CODES.O)) {
                context.startForegroundService(intent);
            } else {
                Log.e("3c.lib", "Failed to start service " + intent, e);
            }
        }
    }

    public static void logIntentExtras(Intent intent) {
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras == null) {
            Log.d("3c.lib", "Intent " + intent + " has no extras");
            return;
        }
        for (String key : extras.keySet()) {
            Log.d("3c.lib", "Intent extra " + key + " = " + extras.get(key));
        }
    }

    public static int getColorCompat(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    /**
     * The full path of a program found on the PATH or in the system's binary folders, else its bare
     * name.
     */
    public static String findBinary(String name) {
        ArrayList<String> dirs = new ArrayList<>();
        String path = System.getenv("PATH");
        if (path != null) {
            for (String dir : path.split(":")) {
                dirs.add(dir);
            }
        }
        dirs.add("/system/bin");
        dirs.add("/system/xbin");
        dirs.add("/sbin");
        for (String dir : dirs) {
            File f = new File(dir, name);
            if (dir.length() != 0 && f.isFile() && f.canExecute()) {
                return f.getPath();
            }
        }
        return name;
    }

    /**
     * Copies an asset to a file; false when it fails.
     */
    public static boolean installBinary(Context context, String asset, String path) {
        try (InputStream in = context.getAssets().open(asset); OutputStream out = new FileOutputStream(path)) {
            copyStream(in, out);
            return true;
        } catch (Exception e) {
            Log.e("3c.lib", "Failed to install " + asset + " to " + path, e);
            return false;
        }
    }

    /**
     * Copies what is left of in to out.
     */
    public static void copyStream(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buffer = new byte[65536];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    public static String[] splitString(String value, char separator) {
        ArrayList<String> parts = new ArrayList<>();
        int start = 0;
        int index;
        while ((index = value.indexOf(separator, start)) != -1) {
            parts.add(value.substring(start, index));
            start = index + 1;
        }
        parts.add(value.substring(start));
        return parts.toArray(new String[0]);
    }

    public static long parseLongOrDefault(String value, long def) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * Undoes shell quoting of a name: backslash escapes, \n and \t, and octal \NNN bytes.
     */
    public static String unescapeShell(String value) {
        StringBuilder sb = new StringBuilder();
        int len = value.length();
        for (int i = 0; i < len; i++) {
            char c = value.charAt(i);
            if (c != '\\' || i == len - 1) {
                sb.append(c);
                continue;
            }
            c = value.charAt(++i);
            if (c == 'n') {
                sb.append('\n');
            } else if (c == 't') {
                sb.append('\t');
            } else if (c >= '0' && c <= '7' && i + 2 < len) {
                sb.append((char) Integer.parseInt(value.substring(i, i + 3), 8));
                i += 2;
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * value * multiplier / divisor + offset.
     */
    public static int scaledValue(int value, int multiplier, int divisor, int offset) {
        return value * multiplier / divisor + offset;
    }


    /** A fixed-value provider of the transport runtime's dependency graph. */
    public static final Provider PROVIDER = new ConstantProviders();

    /** Fails when a provider gave null; returns the value otherwise. */
    public static Object checkProvided(Object value) {
        if (value == null) {
            throw new NullPointerException("Provider gave null");
        }
        return value;
    }

    /** Calls target's public method name(arg) by reflection and returns its result as resultType. */
    public static Object invokeMethod(Object target, String name, Class resultType, Class argType, Object arg) {
        try {
            return resultType.cast(target.getClass().getMethod(name, argType).invoke(target, arg));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Folds a single element: the operation gets the initial value and the element.
     */
    public static Object foldOperation(KeyedItem element, Object initial, Function2 operation) {
        return operation.invoke(initial, element);
    }

    public static KeyedItem getElement(KeyedItem element, ElementKey key) {
        return Checks.areEqual(element.getKey(), key) ? element : null;
    }

    /**
     * Null stands for the empty context left when the element's own key is removed.
     */
    public static Continuation minusKeyElement(KeyedItem element, ElementKey key) {
        return getElement(element, key) != null ? null : element;
    }

    /**
     * There is no combined context here: the added context replaces the element, unless it is
     * empty (null).
     */
    public static Continuation plusContext(KeyedItem element, Continuation context) {
        return context == null ? element : context;
    }

    /**
     * Reads a long system property, or gives defaultValue when it is unset. A value outside
     * minValue..maxValue throws IllegalStateException.
     */
    public static long getSystemLongProperty(long defaultValue, long minValue, long maxValue, String name) {
        String text = System.getProperty(name);
        if (text == null) {
            return defaultValue;
        }
        long value;
        try {
            value = Long.parseLong(text);
        } catch (NumberFormatException e) {
            throw new IllegalStateException("System property '" + name + "' is not a long: " + text);
        }
        if (value < minValue || value > maxValue) {
            throw new IllegalStateException("System property '" + name + "' must be in " + minValue + ".." + maxValue + ", not " + value);
        }
        return value;
    }

    /**
     * Jobs here run no children, so every job counts as complete: no handler is installed and
     * the no-op handle is returned.
     */
    public static Object invokeOnCompletion(Object job, boolean onCancelling, CompletionNode handler, int flags) {
        return NonDisposableHandle.INSTANCE;
    }

    public static void requirePositiveParallelism(int parallelism) {
        if (parallelism < 1) {
            throw new IllegalArgumentException("Parallelism must be positive, not " + parallelism);
        }
    }

    public static void resume(Object continuation, Object result, Object onCancellation) {
        if (continuation instanceof AbstractContinuation) {
            ((AbstractContinuation) continuation).resumeWith(result);
        } else if (continuation instanceof BaseContinuation) {
            ((BaseContinuation) continuation).invokeSuspend(result);
        }
    }

    /**
     * States are not boxed here, so a completion state is its own result.
     */
    public static Object toResult(Object state) {
        return state;
    }

    public static java.util.List singletonList(Object element) {
        return java.util.Collections.singletonList(element);
    }

    /**
     * Parses an octal TAR header field of length bytes at offset; leading blanks and NULs are
     * skipped and the first one after a digit ends it.
     */
    public static long parseOctalLong(int offset, byte[] header, int length) {
        long value = 0;
        boolean started = false;
        for (int i = offset; i < offset + length; i++) {
            byte b = header[i];
            if (b == 0 || b == ' ') {
                if (started) {
                    break;
                }
                continue;
            }
            started = true;
            value = (value << 3) + (b - '0');
        }
        return value;
    }

    /**
     * Writes the builder's ZIP archive, each source under its own name. The task, if any, is told
     * each entry as it goes in. False when the archive could not be written or was cancelled.
     */
    public static boolean createZipArchive(Context context, ZipBuilder builder, ProgressTask task) {
        OutputStream out = builder.outputStream;
        try {
            if (out == null && builder.targetFile != null) out = builder.targetFile.openOutputStream();
            if (out == null && builder.targetDocument != null) out = builder.targetDocument.openOutputStream();
            if (out == null) {
                Log.e("3c.files", "No output for ZIP archive");
                builder.failed = true;
                return false;
            }
            java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out);
            for (VirtualFile source : builder.sources) {
                addZipEntries(zip, builder, source, "", task);
            }
            zip.close();
            builder.finished = !builder.cancelled;
        } catch (Exception e) {
            Log.e("3c.files", "Failed to create ZIP archive", e);
            builder.failed = true;
            try {
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
        return builder.finished && !builder.failed;
    }

    private static void addZipEntries(java.util.zip.ZipOutputStream zip, ZipBuilder builder, VirtualFile file, String prefix, ProgressTask task) throws java.io.IOException {
        if (builder.cancelled || !file.exists() || builder.isExcluded(file)) {
            return;
        }
        String name = prefix + file.getName();
        if (task != null) {
            task.publishProgress(name);
        }
        if (file.isDirectory()) {
            zip.putNextEntry(new java.util.zip.ZipEntry(name + "/"));
            zip.closeEntry();
            VirtualFile[] children = file.listFiles();
            if (children != null) {
                for (VirtualFile child : children) {
                    addZipEntries(zip, builder, child, name + "/", task);
                }
            }
            return;
        }
        InputStream in = file.openInputStream();
        if (in == null) {
            throw new java.io.IOException("Cannot read " + file.getPath());
        }
        try {
            zip.putNextEntry(new java.util.zip.ZipEntry(name));
            copyStream(in, zip);
            zip.closeEntry();
        } finally {
            in.close();
        }
    }
}
