/*
 * Streams a log file into the lines buffer inherited from LogBuffer until stopped is set. readLogs
 * starts a tail or cat process, run through su when root access is granted. It then polls the
 * process's stdout about every half second, keeps lines matching filter, formats them with the
 * subclass's formatLine, and posts an empty Message to the handler after each batch unless paused.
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
import java.util.List;

import lib3c.lib3c_root;

/**
 * Lump together Xposed log tail code into a nice cleanish background task
 */

public abstract class LogTailReader extends LogBuffer {
	private static final String TAG = "3c.log_reader";

	public final String path;

	public LogTailReader(Context ctx, Handler handler, String path) {
		super(ctx, handler);
		this.path = path;
	}

	@Override
	public final void readLogs(Handler handler) {
		NativeProcessHolder worker = null;
		BufferedReader input = null;
		try {
			try {
				String tailBin = CommonUtils.findBinary("tail");
				VirtualFile path = DisplayUtils.getFile(this.path);
				// If the file is missing under /data/user_de, the same file is tried with
				// /data/user_de/0 replaced by /data/data.
				if (!path.exists() && path.getPath().startsWith("/data/user_de"))
					path = DisplayUtils.getFile(this.path.replace("/data/user_de/0", "/data/data"));
				// When findBinary returns the bare name "tail", the file is dumped once with cat.
				// Otherwise the located binary follows it from its first line (-n +0 -f).
				final String command = tailBin.equals("tail")
						? "cat " + path.getPath()
						: tailBin + " -n +0 -f " + path.getPath();

				if (lib3c_root.ensureRootAccess()) {
					String suBin = CommonUtils.findBinary("su");
					if (suBin == null)
						suBin = "su";
					Log.w(TAG, "Running with root: " + command);
					// The command is written to su's stdin, which is then closed so su sees end of
					// input after that one command.
					worker = DisplayUtils.startProcess(suBin);
					((OutputStream) worker.stdin).write(command.getBytes());
					((OutputStream) worker.stdin).close();
				} else {
					Log.w(TAG, "Running: " + command);
					worker = DisplayUtils.startProcess(command);
					((OutputStream) worker.stdin).close();
				}
				((InputStream) worker.stderr).close();
			} catch (Exception e1) {
				// On setup failure, a single error line is added to lines and the handler is
				// notified once, so the view shows the failure.
				Log.e(TAG, "Failed to tail xposed logs", e1);
				lines.add("Failed to retrieve logs");
				handler.sendMessage(new Message());
				return;
			}
			input = new BufferedReader(new InputStreamReader((InputStream) worker.stdout), 1024);
			List<String> outString = new ArrayList<>();
			boolean force = true;
			while (true) {
				Thread.sleep(100);

				while (input.ready()) {
					String line = input.readLine();

					// With a filter set, a line is kept only if it contains the filter followed by
					// "):".
					if (filter == null || line.contains(filter + "):"))
						outString.add(formatLine(line));

					// When stopped or past 20000 pending lines, every still-ready line is drained
					// in one go. These lines skip formatLine and get a one-character level prefix
					// instead: the character at index 29, or "I" for lines of 29 characters or
					// fewer.
					if (stopped || outString.size() > 20000) {
						Log.w(TAG, "Getting queued messages");
						int cntLines = 0;
						while (input.ready()) {
							line = input.readLine();
							if (filter != null && !line.contains(filter + "):"))
								continue;

							cntLines++;
							String level = "";
							if (line.length() > 29) {
								level += line.charAt(29);
							}
							else {
								level += "I";
							}
							Log.w(TAG, "Got type " + level);
							outString.add(level + "/" + line);
						}
						Log.w(TAG, "Got " + cntLines + " extra queued messages");
						break;
					}
				}
				if (stopped)
					break;						

				// force makes the first pass publish and notify even with nothing read, so the
				// view gets an initial refresh.
				if (outString.size() != 0 || force) {
					force = false;
					// Pending lines move into lines under its lock, then the local list is emptied
					// for the next pass.
					synchronized (lines) {
						lines.addAll(outString);
						outString.clear();
					}
					// to refresh GUI only when we updated the list
					if (!paused)
						handler.sendMessage(new Message());
				}
				// Together with the 100 ms sleep at the top, each poll cycle lasts about 500 ms.
				Thread.sleep(400);
			}
		} catch (IOException e1) {
			Log.e(TAG, "Failed to run cmd logreader", e1);
		} catch (InterruptedException e1) {
			// Interrupted while waiting: just clean up.
		}
		finally {
			if (worker != null) {
				try {
					// The process is ended first, then any bytes left in the pipe are read off
					// before the reader is closed.
					worker.terminate();
				} catch (Exception e) {
					// Ignored.
				}
			}
			if (input != null) {
				try {
					// clear any input from pipe
					while (input.ready()) {
						input.readLine();
					}
					input.close();
				} catch (Exception ignored) {
				}
			}
		}
	}

	/**
	 * Turns a raw log line into the stored display line. It is applied only in the main polling
	 * loop, not to drained lines.
	 */
	public abstract String formatLine(String line);
}
