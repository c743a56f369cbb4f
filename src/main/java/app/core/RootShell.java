package app.core;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import lib3c.lib3c_root;

/**
 * Holds communication with a root shell
 */
public final class RootShell {

    // shell processes by name, so they remain cached
    public static final HashMap<String, ShellProcess> shellCache =new HashMap<>();
    /**
     * Shared by all instances: counts su shell starts since the last one that ran. Five starts are
     * tried, then further su starts only log a warning until one succeeds.
     */
    public static int loadAttempts = 0;

    /**
     * Accumulates across execute calls; nothing here clears it.
     */
    public final ArrayList<String> output = new ArrayList<>();

    public String command;
    public final boolean root;

    /**
     * Cached reference to the shell
     */
    public ShellProcess shell;

    /**
     * When set, commands always go through a shell process instead of the library root helper
     */
    public boolean fallback;

    public RootShell(String command) {
        this(command, lib3c_root.rootAccessGranted);
    }

    public RootShell(String command, boolean shRoot) {
        this.command = command;
        this.root = shRoot;
        // Keys are "<prefix>_su" or "<prefix>_sh", matching what startShell stores.
        String key = "main_" + (root ? "su" : "sh");
        synchronized (shellCache) {
            shell = shellCache.get(key);
            if (shell != null && shell.isRunning()) {
                // use the cached instance, or the spare one if the main shell is stale
                if (shell.stale) {
                    // A stale main shell stays cached, and commands go to the spare one instead.
                    key = "spare_" + (root ? "su" : "sh");
                    shell = shellCache.get(key);
                    if (shell == null || !shell.isRunning()) {
                        startShell("spare", root, true);
                    }
                }
            } else {
                startShell("main", root, true);
            }
        }
    }

    public synchronized void startShell(String prefix, boolean run_su, boolean allowFake) {
        shell = new ShellProcess();
        // A real process is started for plain sh, when fakes are refused, in fallback mode, or
        // when the library check fails. Otherwise the root shell is only tagged, neither started
        // nor cached, and root work goes through lib3c_root.
        if (!allowFake || fallback || !run_su || !lib3c_root.isLibraryOk()) {
            if (run_su) {
                if (loadAttempts++ >= 5) {
                    Log.w("3c.lib", "Max attempt to load SU shell reached - ");
                } else {
                    Log.w("3c.lib", "Loading SU shell - " + this);
                    // Root access is set from the start result, so a failed start also clears it.
                    lib3c_root.rootAccessGranted = shell.start(prefix, true);
                    if (shell.isRunning()) {
                        // success - reset counter
                        loadAttempts = 0;
                    }
                }
            } else {
                Log.d("3c.lib", "Loading shell");
                shell.start(prefix, false);
            }
            // Cached even when the start was skipped or failed; a later constructor starts a new
            // one because it is not running.
            shellCache.put(prefix + "_" + (run_su ? "su" : "sh"), shell);
        } else {
            shell.tag = prefix;
            lib3c_root.rootAccessGranted = lib3c_root.ensureRootAccess();
        }
    }

    /**
     * Execute the command and collect its output
     * 
     * @param maxTime the max time to let the command run for
     */
    @SuppressWarnings("WeakerAccess")
    public RootShell execute(int maxTime) {
        // A null result from the library falls through to the shell path.
        if (!fallback && root) {
            ArrayList<String> fast = lib3c_root.runScript(maxTime, command, true);
            if (fast != null) {
                // we're done - return with the result
                output.addAll(fast);
                command = null;
                return this;
            }
        }

        synchronized (shell) {
            ArrayList<String> fast = new ArrayList<>();
            try {
                // An empty command gets no newline.
                if (command.length() > 0 && command.charAt(command.length() - 1) != '\n')
                    command += "\n";

                if (!shell.isRunning()) {
                    // allowFake is false, so a real process starts under the same tag, and
                    // therefore the same cache key, under the cache's lock as in the constructor.
                    synchronized (shellCache) {
                        startShell(shell.tag, root, false);
                    }
                }
                if (shell.isRunning()) {
                    Log.v("3c.lib", "Running cmd (" + root + "):" + command);
                    shell.run(command, fast, maxTime);
                }
                // Cleared so finalize treats the command as run.
                command = null;
                if (fast.size() != 0) {
                    synchronized (output) {
                        output.addAll(fast);
                    }
                }
            } catch (Exception e) {
                // command is still set only if the failure came before it ran.
                if (command != null && command.contains("3c.jar") && fast.size() != 0) {
                    output.addAll(fast);
                } else {
                    Log.e("3c.lib", "Failed to run command (" + root + ")", e);
                }
                // Closed after any failure so the next execute starts a new shell.
                shell.close();
                output.add("Failed to run command");
            }
            Log.v("3c.lib", "Done running cmd (" + root + ")");
            command = null;
            return this;
        }
    }

    @Override
    public final void finalize() throws Throwable {
        if (command != null)
            Log.e("3c.lib", "at_shell_runner never used to run command " + command);
        super.finalize();
    }
}
