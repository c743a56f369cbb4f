package app.core;

import android.util.Log;

/**
 * Hears how a PipeStreamWriter ended; kind names the provider call that opened the pipe (27
 * openAssetFile, 28 openFile) for the log.
 */
public final class PipeCallback {
    public final int kind;

    public PipeCallback(int kind) {
        this.kind = kind;
    }

    public void onFinished(VirtualFile file, long bytes, Exception error) {
        String call = kind == 27 ? "openAssetFile" : "openFile";
        if (error != null) {
            Log.w("3c.files", "file_provider." + call + " stopped sending " + file.getPath() + " after " + bytes + " bytes", error);
        } else {
            Log.d("3c.files", "file_provider." + call + " sent " + bytes + " bytes of " + file.getPath());
        }
    }
}
