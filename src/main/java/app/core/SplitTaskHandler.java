/*
 * Multi-purpose handler whose _kind and _target select its role, with each method casting _target
 * to the type it needs. The no-argument constructor creates a one-count latch that onSuccess or
 * onFailure releases and awaitCompletion waits on. Kind 4 prunes SplitCompatStorage files on
 * success, and kind 6 sends a report when awaited. Kind 7 collects section, key and value entries
 * in nested maps. A LogViewerFragment target serves writeLogFile, and the remaining methods
 * forward callbacks to _target or convert the fields into other types.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import app.core.c1;

import ccc71.lr.R;

import com.google.android.gms.ads.internal.overlay.zzw;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.nonagon.signalgeneration.zzaa;
import com.google.android.gms.ads.nonagon.signalgeneration.zzam;
import com.google.android.gms.ads.nonagon.signalgeneration.zzf;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.internal.ads.zzcaa;
import com.google.android.gms.internal.ads.zzfpo;
import com.google.android.gms.internal.ads.zzfpp;
import com.google.android.gms.internal.ads.zzfya;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public final class SplitTaskHandler implements zzfpp, zzfya, ConnectionListener, SuccessListener, FailureListener, Awaitable {

    public int _kind = 0;
    public Object _target = null;

    /**
     * Only kind 7 creates a target, an empty section map; every other kind leaves _target null
     * until something sets it.
     */
    public SplitTaskHandler(int kind) {
        _kind = kind;
        switch (_kind) {
            case 7:
                _target = new HashMap<String, Map<String, String>>();
                break;
            default:
                break;
        }
    }

    /**
     * Writes the entries to a new .log file named from the fragment's log title and a timestamp,
     * and returns its path, or null when writing failed.
     */
    public static String writeLogFile(final SplitTaskHandler handler, final ArrayList<LogEntry> list) {
        String path = DisplayUtils.normalizePath(((LogViewerFragment) handler._target).getLogDirectory());
        BufferedWriter out = null;
        try {
            // Check path presence
            File dir = new File(path);
            // A directory that still cannot be created is reported with a toast but not treated as
            // fatal here; the FileWriter below then fails and the method returns null.
            if (!dir.isDirectory() || !dir.exists()) {
                dir.mkdirs();
                if (!dir.isDirectory() || !dir.exists()) {
                    Activity activity = ((LogViewerFragment) handler._target).getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        // Toast it
                        Toast.makeText(activity, "" + ((LogViewerFragment) handler._target).getResources().getString(R.string.text_storage_issue) + " " + path, Toast.LENGTH_SHORT).show();
                    }
                }
            }
            path += "/" + ((LogViewerFragment) handler._target).getLogTitle() + "_" + DateFormats.fileNameFormat.format(new Date()) + ".log";
            out = new BufferedWriter(new FileWriter(path, false), 8192);
            out.write(((LogViewerFragment) handler._target).getString(R.string.app_name) + " (logreader)\r\n");
            out.write("======================\r\n");
            // Entries are written from last to first, so a list [a, b, c] gives the lines c, b, a,
            // each written as code/message and ending in CRLF.
            int len = list.size();
            for (int i = 0; i < len; i++) {
                LogEntry line = list.get(len - 1 - i);
                out.write("" + line.code + "/" + line.message);
                out.write("\r\n");
            }
            out.close();
            // Setting out to null after close stops the finally block from closing the writer a
            // second time.
            out = null;
        } catch (Exception e) {
            Log.e("3c.log_reader", "Failed to store log to " + path + " message:" + e);
            path = null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return path;
    }

    public static SplitTaskHandler createDefault() {
        // The two-int constructor sets nothing, so the result has _kind 0 and IntEncoding.DEFAULT
        // as its target, which toSnapshot turns into a ProtobufTagAnnotation.
        SplitTaskHandler handler = new SplitTaskHandler(0, 0);
        handler._target = Protobuf.IntEncoding.DEFAULT;
        return handler;
    }

    public static final int addAssetPath(AssetManager assetManager, File pathFile) {
        // Calls the asset manager's addAssetPath(String) through CommonUtils.invokeMethod with the
        // file path, and returns the Integer result as the cookie.
        int cookie = (Integer) CommonUtils.invokeMethod(assetManager, "addAssetPath", Integer.class, String.class, pathFile.getPath());
        Log.d("SplitCompat", new StringBuilder(39).append("addAssetPath completed with ").append(cookie).toString());
        return cookie;
    }

    /**
     * Throws any Throwable without declaring it: the cast to T is erased, so a checked exception
     * passes through unchanged. The RuntimeException return type lets callers write throw
     * rethrow(e), and the method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable x) throws T {
        throw (T) x;
    }

    public ProtobufTagAnnotation toSnapshot() {
        return new ProtobufTagAnnotation(_kind, (Protobuf.IntEncoding) _target);
    }

    /**
     * Copies _kind into field a and _target, which must be a String or null, into field b of a new
     * c1.
     */
    public c1 toSettings() {
        c1 config = new c1();
        config.a = _kind;
        config.b = (String) _target;
        return config;
    }

    /**
     * Adds every file in the set to the context's asset manager and discards the cookies; it is
     * synchronized, so calls on one handler do not interleave.
     */
    public synchronized void addAssetPaths(Context context, HashSet<File> set) {
        AssetManager assetManager = context.getAssets();
        for (final File pathFile : set) {
            addAssetPath(assetManager, pathFile);
        }
    }

    public final void putEntry(String key, String section, String value) {
        // The inner map for a section is created on first use: putEntry("k", "s", "v") on an empty
        // map gives {s={k=v}}, and a repeated key in a section keeps the last value.
        if (!((Map) _target).containsKey(section)) {
            ((Map) _target).put(section, new HashMap<String, String>());
        }
        ((Map<String, String>) ((Map) _target).get(section)).put(key, value);
    }

    public LogParser toUnmodifiable() {
        HashMap<String, Map<String, String>> result = new HashMap<String, Map<String, String>>();
        for (Map.Entry<String, Map<String, String>> entry : ((Map<String, Map<String, String>>) this._target).entrySet()) {
            String key = entry.getKey();
            Map<String, String> value = entry.getValue();
            // Each inner map is copied before it is wrapped, so later putEntry calls do not show
            // through in the returned parser's map.
            result.put(key, Collections.unmodifiableMap(new HashMap<String, String>(value)));
        }
        LogParser parser = new LogParser(0);
        parser.map = Collections.unmodifiableMap(result);
        return parser;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        ((ConnectionCallbacks) _target).onConnected(bundle);
    }

    @Override
    public final void onConnectionSuspended(int reason) {
        ((ConnectionCallbacks) _target).onConnectionSuspended(reason);
    }

    @Override
    public final void onFailure(Exception e) {
        ((CountDownLatch) _target).countDown();
    }

    @Override
    @SuppressWarnings("rawtypes")
    public final void onSuccess(Object result) {
        switch (_kind) {
            case 4:
                SplitCompatStorage cleaner = (SplitCompatStorage) _target;
                List list = (List) result;
                // Files whose names appear in the result list are kept; any other file is deleted
                // unless its sizeOf value equals the policy limit.
                final int MAX_SIZE = cleaner.getPolicy().limit();
                for (File file : (ArrayList<File>) cleaner.files()) {
                    if (list.contains(file.getName())) {
                        continue;
                    }
                    int size = SplitCompatStorage.sizeOf(file, true);
                    if (size != MAX_SIZE) {
                        SplitCompatStorage.delete(file);
                    }
                }
                break;

            default:
                ((CountDownLatch) _target).countDown();
                break;
        }
    }

    @Override
    public final void awaitCompletion() {
        switch (_kind) {
            case 6:
                SplitErrorReporter reporter = (SplitErrorReporter) _target;
                reporter.report("split-install-errors", new LogParser(reporter));
                break;

            default:
                // Other kinds block until the latch reaches zero, and an interrupt is rethrown as
                // the checked InterruptedException itself.
                try {
                    ((CountDownLatch) _target).await();
                } catch (InterruptedException e) {
                    throw rethrow(e);
                }
                break;
        }
    }

    @Override
    public final void zzb(Object result) {
        zzam zzam1 = (zzam) result;
        zzcaa.zze("Initialized webview successfully for SDKCore.");
    }

    public SplitTaskHandler(Object target, int kind) {
        _target = target;
        _kind = kind;
    }

    @Override
    public final void zza(zzfpo inputType) {
        ((zzw) _target).zzi(inputType);
    }

    public SplitTaskHandler() {
        // A count of one means the first onSuccess or onFailure releases awaitCompletion; later
        // countdowns leave the latch at zero.
        _kind = 8;
        _target = new CountDownLatch(1);
    }

    @Override
    public final void zza(Throwable throwable) {
        // The failure is reported, recorded as an sgf event that carries the exception message
        // under sgf_reason, and then logged.
        zzt.zzo().zzu(throwable, "SignalGeneratorImpl.initializeWebViewForSignalCollection");
        zzaa generator = (zzaa) _target;
        zzf.zzc(zzaa.zzp(generator), zzaa.zzo(generator), "sgf", new Pair<>("sgf_reason", throwable.getMessage()));
        zzcaa.zzh("Failed to initialize webview for loading SDKCore. ", throwable);
    }

    public SplitTaskHandler(LogViewerFragment fragment) {
        _kind = 9;
        _target = fragment;
    }

    public SplitTaskHandler(int i, int j) {
    }
}
