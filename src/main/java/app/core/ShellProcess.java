package app.core;

import android.os.SystemClock;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * A shell (su or sh) kept running: each command's output is read up to an end marker echoed after
 * it. A command that overruns its time leaves the shell stale.
 */
public final class ShellProcess {
    public static final String END_MARKER = "--3c-shell-end--";

    public Process process;
    public OutputStream stdin;
    public BufferedReader stdout;
    public String tag;
    public boolean stale = false;

    /**
     * Starts the shell; true when it runs.
     */
    public boolean start(String prefix, boolean su) {
        tag = prefix;
        try {
            String shell = su ? CommonUtils.findBinary("su") : "sh";
            process = new ProcessBuilder(shell).redirectErrorStream(true).start();
            stdin = process.getOutputStream();
            stdout = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            // A shell that can't run commands (su refused) ends here.
            List<String> check = new java.util.ArrayList<>();
            run("echo ok\n", check, 15000);
            return check.contains("ok");
        } catch (IOException e) {
            Log.w("3c.lib", "Cannot start shell " + prefix + " (" + su + ")", e);
            close();
            return false;
        }
    }

    public boolean isRunning() {
        return process != null && process.isAlive();
    }

    /**
     * Runs a command (ending in a newline) and adds its output lines to out, waiting at most
     * maxTime ms.
     */
    public void run(String command, List<String> out, int maxTime) throws IOException {
        stdin.write((command + "echo " + END_MARKER + "\n").getBytes(StandardCharsets.UTF_8));
        stdin.flush();
        long end = SystemClock.uptimeMillis() + maxTime;
        while (true) {
            if (stdout.ready()) {
                String line = stdout.readLine();
                if (line == null || line.equals(END_MARKER)) {
                    return;
                }
                out.add(line);
            } else if (!isRunning()) {
                return;
            } else if (SystemClock.uptimeMillis() > end) {
                stale = true;
                return;
            } else {
                SystemClock.sleep(10);
            }
        }
    }

    public void close() {
        if (process != null) {
            process.destroy();
            process = null;
        }
    }
}
