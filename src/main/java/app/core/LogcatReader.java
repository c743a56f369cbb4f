/*
 * Runs logcat as a child process, through su when root access is granted, and feeds its output
 * into the shared lines list. When a filter is set, only lines that match it as a pid are kept. A
 * polling loop reads whatever is ready, appends it under the list's lock and sends the handler an
 * empty Message, until stopped is set. In every exit path the process is terminated and its output
 * drained.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;

import lib3c.lib3c_root;

public final class LogcatReader extends LogBuffer {
    /**
     * Static, so a change applies to every reader started afterwards. It is passed as the -b
     * buffer name.
     */
    public static String logBuffer = "all";

    public LogcatReader(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public final void readLogs(Handler handler) {
        BufferedReader bufferedReader = null;
        NativeProcessHolder processHolder = null;
        try {
            try {
                new RootShell(null, lib3c_root.rootAccessGranted);
                // With the default buffer, the command is the logcat path followed by " -b all -v
                // time".
                String command = CommonUtils.findBinary("logcat") + " -b " + LogcatReader.logBuffer + " -v time";
                if (lib3c_root.rootAccessGranted) {
                    String suBin = CommonUtils.findBinary("su");
                    if (suBin == null) {
                        suBin = "su";
                    }
                    Log.w("3c.log_reader", "Running with root: " + command);
                    // su is started on its own and gets the logcat command on stdin. Closing stdin
                    // afterwards gives su end of input.
                    processHolder = DisplayUtils.startProcess(suBin);
                    ((OutputStream) processHolder.stdin).write(command.getBytes());
                    ((OutputStream) processHolder.stdin).close();
                } else {
                    Log.w("3c.log_reader", "Running: " + command);
                    processHolder = DisplayUtils.startProcess(command);
                    ((OutputStream) processHolder.stdin).close();
                }
                ((InputStream) processHolder.stderr).close();
            } catch (Exception e) {
                // The failure shows up as a single line in the list, and the empty message prompts
                // the handler to show it.
                Log.e("3c.log_reader", "Failed to run logreader", e);
                this.lines.add("Failed to retrieve logs");
                handler.sendMessage(new Message());
                return;
            }
            bufferedReader = new BufferedReader(new InputStreamReader((InputStream) processHolder.stdout), 1024);
            ArrayList<String> arrayList = new ArrayList<>();
            boolean firstPass = true;
            while (true) {
                // Each pass waits 100 ms, reads, then waits 400 ms, so new lines are published
                // about every half second.
                Thread.sleep(100L);
                while (bufferedReader.ready()) {
                    String line = bufferedReader.readLine();
                    // Keeps only lines with the filter as the pid, after "(" or the pid's padding and
                    // before "):". For example, filter "123" keeps "( 123):" but not "(1123):".
                    if (this.filter == null || line.contains("(" + this.filter + "):") || line.contains(" " + this.filter + "):")) {
                        arrayList.add(line);
                    }
                    if (!this.stopped && arrayList.size() <= 20000) {
                        continue;
                    }
                    // stopping or too many pending lines: take everything left in one go
                    while (bufferedReader.ready()) {
                        String rest = bufferedReader.readLine();
                        if (this.filter != null && !rest.contains("(" + this.filter + "):") && !rest.contains(" " + this.filter + "):")) {
                            continue;
                        }
                        arrayList.add(rest);
                    }
                    break;
                }
                if (this.stopped) {
                    return;
                }
                // The first pass publishes even when nothing matched, so the handler gets one
                // message straight away. Later passes publish only when lines arrived.
                if (arrayList.size() != 0 || firstPass) {
                    // Appending and clearing happen under the lock on lines, so other code that
                    // syncs on lines never sees a half-added batch.
                    synchronized (this.lines) {
                        this.lines.addAll(arrayList);
                        arrayList.clear();
                    }
                    // While paused, lines still collect in the list but no refresh message is
                    // sent.
                    if (!this.paused) {
                        handler.sendMessage(new Message());
                    }
                    firstPass = false;
                }
                Thread.sleep(400L);
            }
        } catch (IOException e) {
            Log.e("3c.log_reader", "Failed to run cmd logreader", e);
        } catch (InterruptedException e) {
            Log.e("3c.log_reader", "Interrupted cmd logreader", e);
        } finally {
            // Runs on every exit, including a stop, so the logcat process is ended with the
            // reader. Errors during cleanup are ignored.
            if (processHolder != null) {
                try {
                    processHolder.terminate();
                } catch (Exception e) {
                }
            }
            if (bufferedReader != null) {
                try {
                    while (bufferedReader.ready()) {
                        bufferedReader.readLine();
                    }
                    bufferedReader.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
