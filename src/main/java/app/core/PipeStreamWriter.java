package app.core;

import android.os.CancellationSignal;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A thread that copies a file into the write end of a pipe, then closes it so the reader sees the
 * end. It stops early when the signal is cancelled.
 */
public final class PipeStreamWriter extends Thread {
    public final FileBase file;
    public final OutputStream output;
    public final CancellationSignal signal;
    public final PipeCallback callback;

    public PipeStreamWriter(FileBase file, OutputStream output, CancellationSignal signal, PipeCallback callback) {
        this.file = file;
        this.output = output;
        this.signal = signal;
        this.callback = callback;
    }

    @Override
    public void run() {
        long total = 0;
        Exception error = null;
        try (InputStream input = file.openInputStream(); OutputStream out = output) {
            if (input == null) {
                throw new FileNotFoundException(file.getPath());
            }
            byte[] buffer = new byte[65536];
            int len;
            while ((signal == null || !signal.isCanceled()) && (len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                total += len;
            }
        } catch (IOException e) {
            error = e;
        }
        if (callback != null) {
            callback.onFinished(file, total, error);
        }
    }
}
