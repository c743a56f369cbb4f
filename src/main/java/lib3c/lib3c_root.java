package lib3c;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.CommonUtils;

/**
 * The app context and root access: scripts run through su (or sh without root), and the file
 * operations that need them.
 */
public final class lib3c_root {
    public static Context appContext = null;
    public static volatile boolean rootAccessGranted = false;
    public static boolean pseudoRootMode = false;
    public static String suVersion = null;
    /**
     * Result of the su check, null until it ran.
     */
    public static Boolean rootChecked = null;

    private lib3c_root() {
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    /**
     * Checks once whether su runs commands for us.
     */
    public static synchronized boolean ensureRootAccess() {
        if (rootChecked == null) {
            ArrayList<String> out = runScript(15000, "echo root_ok", true);
            rootChecked = out != null && out.contains("root_ok");
            Log.i("3c.lib", "Root access " + rootChecked);
        }
        rootAccessGranted = rootChecked;
        return rootChecked;
    }

    /**
     * This root helper runs everything itself, so it is always usable.
     */
    public static boolean isLibraryOk() {
        return true;
    }

    public static boolean useRootShell() {
        return rootAccessGranted;
    }

    /**
     * Runs a script through su or sh and returns its output lines (stderr included), or null when
     * the shell cannot start. The shell is killed after maxTime ms.
     */
    public static ArrayList<String> runScript(int maxTime, String script, boolean su) {
        byte[] out = run(maxTime, script, su);
        if (out == null) {
            return null;
        }
        ArrayList<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new java.io.ByteArrayInputStream(out), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException ignored) {
        }
        return lines;
    }

    public static byte[] run(int maxTime, String script, boolean su) {
        final Process process;
        try {
            String shell = su ? CommonUtils.findBinary("su") : "sh";
            process = new ProcessBuilder(shell).redirectErrorStream(true).start();
        } catch (IOException e) {
            Log.w("3c.lib", "Cannot start shell (" + su + ")", e);
            return null;
        }
        Thread watchdog = new Thread(() -> {
            try {
                Thread.sleep(maxTime);
                process.destroy();
            } catch (InterruptedException ignored) {
            }
        });
        watchdog.setDaemon(true);
        watchdog.start();
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        try {
            OutputStream in = process.getOutputStream();
            in.write((script + "\nexit\n").getBytes(StandardCharsets.UTF_8));
            in.close();
            CommonUtils.copyStream(process.getInputStream(), result);
            process.waitFor();
        } catch (IOException | InterruptedException e) {
            Log.w("3c.lib", "Failed running script", e);
        } finally {
            watchdog.interrupt();
            process.destroy();
        }
        return result.toByteArray();
    }

    public static String quote(String path) {
        return "'" + path.replace("'", "'\\''") + "'";
    }

    /**
     * Reads a file's lines, directly or through su; null when it can't be read.
     */
    public static ArrayList<String> catFile(String path, boolean su) {
        if (su) {
            return runScript(15000, "cat " + quote(path) + " 2>/dev/null", true);
        }
        ArrayList<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            return null;
        }
        return lines;
    }

    /**
     * A file's bytes read through su, or null when it isn't there. The K marks that it was.
     */
    public static byte[] readBinary(String path) {
        byte[] out = run(15000, "[ -e " + quote(path) + " ] && printf K && cat " + quote(path) + " 2>/dev/null", true);
        return out == null || out.length == 0 ? null : Arrays.copyOfRange(out, 1, out.length);
    }

    public static boolean fileExists(String path) {
        if (new File(path).exists()) {
            return true;
        }
        if (!rootAccessGranted) {
            return false;
        }
        ArrayList<String> out = runScript(15000, "[ -e " + quote(path) + " ] && echo exists", true);
        return out != null && out.contains("exists");
    }

    public static void chmodFile(boolean su, boolean recursive, String mode, String path) {
        runScript(15000, "chmod " + (recursive ? "-R " : "") + mode + " " + quote(path), su);
    }

    public static boolean removeFile(String path) {
        runScript(15000, "rm -rf " + quote(path), rootAccessGranted);
        return !fileExists(path);
    }

    public static boolean makeDir(String path) {
        runScript(15000, "mkdir -p " + quote(path), rootAccessGranted);
        return fileExists(path);
    }

    public static boolean moveFile(String source, String target) {
        runScript(15000, "mv " + quote(source) + " " + quote(target), rootAccessGranted);
        return fileExists(target);
    }

    public static boolean copyFile(String source, String target) {
        runScript(15000, "cp -r " + quote(source) + " " + quote(target), rootAccessGranted);
        return fileExists(target);
    }

    /**
     * A bare name after the date of a long listing line (toybox), as ls prints without
     * --quoting-style.
     */
    private static final Pattern BARE_NAME = Pattern.compile("([^\"]*?\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d) ([^\"]*)");

    /**
     * A long listing of a directory (of its contents when it is a link), names and link targets
     * in double quotes with backslash escapes.
     */
    public static ArrayList<String> listDir(String directory, boolean su) {
        String dir = quote(directory.endsWith("/") ? directory : directory + "/");
        ArrayList<String> out = runScript(15000, "ls -la --quoting-style=c " + dir + " 2>/dev/null || ls -la " + dir, su);
        if (out != null) {
            for (int i = 0; i < out.size(); i++) {
                Matcher m = BARE_NAME.matcher(out.get(i));
                if (m.matches()) {
                    String name = m.group(2);
                    int arrow = name.indexOf(" -> ");
                    String link = "";
                    if (out.get(i).startsWith("l") && arrow != -1) {
                        link = " -> " + cQuote(name.substring(arrow + 4));
                        name = name.substring(0, arrow);
                    }
                    out.set(i, m.group(1) + " " + cQuote(name) + link);
                }
            }
        }
        return out;
    }

    private static String cQuote(String name) {
        return "\"" + name.replace("\\", "\\\\") + "\"";
    }

    /**
     * The long listing line of one file, or null.
     */
    public static String getLsEntry(String path) {
        ArrayList<String> out = runScript(15000, "ls -ld " + quote(path), rootAccessGranted);
        return out == null || out.isEmpty() ? null : out.get(0);
    }

    /**
     * 2 directory, 3 file, 4 block, 5 character device, 6 pipe, 7 socket, 1 anything else.
     */
    public static int getFileType(String path) {
        ArrayList<String> out = runScript(15000, "ls -ldL " + quote(path), rootAccessGranted);
        if (out == null || out.isEmpty() || out.get(0).isEmpty()) {
            return 1;
        }
        switch (out.get(0).charAt(0)) {
            case 'd':
                return 2;
            case '-':
                return 3;
            case 'b':
                return 4;
            case 'c':
                return 5;
            case 'p':
                return 6;
            case 's':
                return 7;
            default:
                return 1;
        }
    }

    public static String resolveRealPath(String path, boolean su) throws IOException {
        if (!su) {
            return new File(path).getCanonicalPath();
        }
        ArrayList<String> out = runScript(15000, "readlink -f " + quote(path) + " 2>/dev/null", true);
        return out == null || out.isEmpty() ? null : out.get(0);
    }

    /**
     * One "path:content" line per /proc/PID/cmdline and /proc/PID/stat, the NUL separators of
     * cmdline turned into spaces.
     */
    public static ArrayList<String> grepProcesses() {
        ArrayList<String> out = runScript(15000, "for f in /proc/[0-9]*/cmdline /proc/[0-9]*/stat; do echo \"$f:$(tr '\\0' ' ' < $f 2>/dev/null)\"; done", rootAccessGranted);
        return out;
    }
}
