/*
 * Shares four untyped slots among unrelated roles, and each method casts the slots to the types it
 * needs, so the constructor arguments decide which methods can work. For a native process, process
 * holds the Process and the other slots hold its streams, which terminate and waitForExit use. For
 * zip scanning, process is a ZipScanner and stdin a ZipFilter. For split installs, process is an
 * InstallManager, stdin a SplitSessionInfo, stderr an Intent and stdout a Context. A method called
 * on a holder built for another role throws ClassCastException.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.zip.ZipFile;

public final class NativeProcessHolder implements ZipProcessor, AdCallback, ActivityFinishListener {

  public Object process = null;
  public Object stdin = null;
  public Object stderr = null;
  public Object stdout = null;

  public NativeProcessHolder(Object process, Object stdin, Object stderr, Object stdout) {
    this.process = process;
    this.stdin = stdin;
    this.stderr = stderr;
    this.stdout = stdout;
  }

  /**
   * process starts as an empty string and stderr as an empty list.
   */
  public NativeProcessHolder() {
    process = "";
    stdin = null;
    stdout = null;
    stderr = new ArrayList<Object>();
  }

  public NativeProcessHolder(int i) {
  }

  @Override
  public final void processZip(ZipFile file, HashSet keys) throws IOException {
    ((ZipScanner) this.process).scan((ZipFilter) this.stdin, keys, new LogParser(this));
  }

  /**
   * Destroys the process and then nulls it, so a second call skips the destroy; a failed destroy
   * is only logged.
   */
  public final void terminate() {
    if (this.process != null) {
      try {
        Log.w("3c.lib", "Terminating process " + this.process);
        if (this.process != null) {
          ((Process) this.process).destroy();
        }
      } catch (Throwable err) {
        Log.e("3c.lib", "Failed terminating process " + this.process);
      }
      this.process = null;
    }
    // Each stream is closed in its own try, so a null or failing stream does not stop the others
    // from closing; stderr is closed as an InputStream.
    try {
      ((InputStream) this.stdout).close();
    } catch (Exception ignore) {
    }
    try {
      ((OutputStream) this.stdin).close();
    } catch (Exception ignore) {
    }
    try {
      ((InputStream) this.stderr).close();
    } catch (Exception ignore) {
    }
  }

  public final int waitForExit() {
    if (this.process != null) {
      try {
        return ((Process) this.process).waitFor();
      } catch (Throwable err) {
        Log.w("3c.lib", "Error waiting for native process to end", err);
        this.terminate();
      }
    }
    // Returns 255 when there is no process, or when waiting failed, in which case the process has
    // also been terminated.
    return 255;
  }

  @Override
  public final void onResult(boolean shouldFinish) {
    if (shouldFinish) {
      // The ImportSettingsTask gets stdin as its Activity, so this role needs an Activity in that
      // slot.
      ImportSettingsTask task = new ImportSettingsTask(this, (Activity) this.stdin);
      task.execute();
    }
  }

  @Override
  public final void onStart() {
    InstallManager manager = (InstallManager) this.process;
    SplitSessionInfo context = (SplitSessionInfo) this.stdin;
    manager.handler.post(new StateUpdateTask(manager, context, 5, 0));
  }

  @Override
  public final void onProgress(int progress) {
    InstallManager manager = (InstallManager) this.process;
    SplitSessionInfo context = (SplitSessionInfo) this.stdin;
    manager.handler.post(new StateUpdateTask(manager, context, 6, progress));
  }

  @Override
  public final void onFinish() {
    Intent intent = (Intent) this.stderr;
    String action = "triggered_from_app_after_verification";
    // The extra marks the intent before it is broadcast, so the same intent is sent at most once;
    // a repeat call only logs a warning.
    if (!intent.getBooleanExtra(action, false)) {
      intent.putExtra(action, true);
      ((Context) this.stdout).sendBroadcast(intent);
    }
    else {
      ((InstallManager) this.process).logger.warn("Splits copied and verified more than once.");
    }
  }
}
