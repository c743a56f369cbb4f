/*
 * Keeps a sorted list of AppEntry records for running processes and rebuilds it either from
 * Android usage statistics or from /proc. On Android N and later without a root shell, refresh
 * uses the usage-stats app-op and UsageStatsManager and keys entries by package and uid.
 * Otherwise, including when that app-op is denied, it greps /proc cmdline entries through
 * lib3c_root, reads each stat line with readProcessStat or readKernelStat, and maps names to
 * packages with resolveProcess. Lookups and refresh synchronize on the list itself. The known and
 * excluded name lists are static: the first instance loads them from preferences and later ones
 * share them.
 */
package app.core;

import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import lib3c.lib3c_root;

final public class ProcessList extends SortedLinkedList {
	/**
	 * Application context taken in the constructor and used for system services and package
	 * lookups; finalize nulls it.
	 */
	public Context context;
	/**
	 * Pids, boxed as Integer, that stayed unresolved kernel entries after a stat read in refresh;
	 * refresh skips them on later passes.
	 */
	public final ArrayList ignoredPids = new ArrayList();
	/**
	 * Shared by all instances and filled from the prefKeyKnown preference when the first
	 * ProcessList is built.
	 */
	public static ArrayList knownProcesses;
	public static ArrayList excludedProcesses;
	public ProcessStore processStore;
	/**
	 * Created on the first usage-stats refresh; its startTime is the lower bound of each usage
	 * query.
	 */
	public UsageQueryState usageState;

	/**
	 * Builds the settings handed to the superclass; applyFilter later reads them back through
	 * comparator as PackageSettings.
	 */
	private static PackageSettings createSettings() {
		// Create settings
		PackageSettings settings = new PackageSettings();

		// Update mode
		settings.updateMode = 0;
		return settings;
	}

	public ProcessList(Context context) {
		super(createSettings());

		this.context = context.getApplicationContext();
		// The null checks mean the preference lists load once per process, however many lists are
		// built.
		if (knownProcesses == null) {
			knownProcesses = loadKnownList();
			Log.d("3c.processes", "Loaded known list: " + knownProcesses.size());
		}
		if (excludedProcesses == null) {
			excludedProcesses = loadExcludedList();
			Log.d("3c.processes", "Loaded excluded list: " + excludedProcesses.size());
		}
	}

	/**
	 * Linear scan under the list's lock that returns null when no entry has the pid; refresh
	 * relies on that null to tell new pids from known ones.
	 */
	public AppEntry findByPid(int pid) {
		synchronized (this) {
			for (Object obj : this) {
				AppEntry entry = (AppEntry) obj;

				if (entry.pid == pid) {
					return entry;
				}
			}
		}
		return null;
	}

	/**
	 * Identity is the pid alone, so a different AppEntry with the same pid counts as present. An
	 * object whose class is not exactly AppEntry, including a subclass, is never found.
	 */
	@Override
	public boolean contains(Object obj) {
		if (obj.getClass() != AppEntry.class)
			return false;
		// else
		
		AppEntry entry = (AppEntry) obj;
		synchronized (this) {
			for (Object item : this) {
				AppEntry current = (AppEntry) item;
				if (current.pid == entry.pid)
					return true;
			}
		}
		return false;
	}

	/**
	 * Unlike findByPid, a miss returns a fresh AppEntry rather than null; refresh tells a hit from
	 * a miss by whether name is non-null.
	 */
	public AppEntry findByName(String name) {
		synchronized (this) {
			for (Object obj : this) {
				AppEntry entry = (AppEntry) obj;
	
				if (entry.name.equals(name))
					return entry;
			}
		}
		return new AppEntry();
	}

	/**
	 * Drops the entries that the settings' filter hides: with bit 128, those of no app.
	 */
	public synchronized void applyFilter() {
		// Removal goes through the iterator so entries can be dropped while the list is being
		// walked.
		if ((((PackageSettings) comparator).filter & 128) != 0) {
			for (Iterator iterator = iterator(); iterator.hasNext(); ) {
				if (((AppEntry) iterator.next()).isKernel)
					iterator.remove();
			}
		}
	}

	/**
	 * Captures the stack at construction so finalize can log where the instance was created.
	 */
	public Exception creationTrace = new Exception();

	/**
	 * Runs when the collector reclaims the list: it drops the context and entries, then logs a
	 * warning with the creation trace.
	 */
	@Override
	public void finalize() throws Throwable {
		context = null;
		clear();
		if (creationTrace != null) Log.w("3c.processes", "Leaked " + ProcessList.class.getSimpleName() + " created at", creationTrace);
		if (creationTrace != null ) creationTrace = null;
		super.finalize();
	}

	/**
	 * Splits the preference on ';' and skips empty pieces, so "a;;b" gives [a, b] and an unset
	 * preference gives an empty list.
	 */
	public static ArrayList loadKnownList() {
		String[] list = UiSettings.getPrefs().readValue("prefKeyKnown", "", false).split(";");
		ArrayList knownProcesses = new ArrayList();
		for (String known : list) {
			if (known == null || known.equals(""))
				continue;
			knownProcesses.add(known);
		}

		return knownProcesses;
	}

	/**
	 * Parses the excluded preference the same way as loadKnownList, reading it with the flag set
	 * to true.
	 */
	public static ArrayList loadExcludedList() {
		String[] list = UiSettings.getPrefs().readValue("prefKeyExcluded", "", true).split(";");
		ArrayList excludedProcesses = new ArrayList();

		for (String excluded : list) {
			if (excluded.equals(""))
				continue;
			excludedProcesses.add(excluded);
		}
		Log.d("3c.processes", "Got " + excludedProcesses.size() + " excluded processes");
		return excludedProcesses;
	}

	/**
	 * Splits the name at the first ':', so "com.example:remote" gives package com.example and
	 * suffix ":remote". When no app has that package and the name is not a path, it reads the uid
	 * from the process cgroup and tries that uid's package. The entry ends as an app, with uid and
	 * isSystem taken from the ApplicationInfo, or, when no package is found, as a kernel entry
	 * whose title and label are its name.
	 */
	public void resolveProcess(Context context, AppEntry process) {
		String suffix;
		int index = process.name.indexOf(":");

		if (index != -1) {
			suffix = process.name.substring(index);
			process.packageName = process.name.substring(0, index);
		} else {
			process.packageName = process.name;
			suffix = "";
		}

		ApplicationInfo uinfo = AppUtils.getApplicationInfo(context, process.packageName);

		// Android services and framework doesn't have any package
		if (uinfo == null && !process.name.startsWith("/")) {
			// If it isn't an android component : get cgroup information
			String[] lines = UiSettings.readFileLines("/proc/" + process.pidText + "/cgroup");
			if (lines.length != 0) {
				for (String line : lines) {
					int p1;
					// Takes the digits between "/uid_" and the next '/', so
					// ".../uid_10123/pid_456" gives 10123. The first matching line wins, and a
					// non-numeric value leaves uid at 0.
					if ((p1 = line.indexOf("/uid_")) != -1) {
						int p2 = line.indexOf("/", p1 + 5);
						if (p2 != -1) {
							String uid = line.substring(p1 + 5, p2);
							int id = 0;
							try {
								id = Integer.parseInt(uid);
							} catch (NumberFormatException e) {
							}

							process.uid = id;
							break;
						}
					}
				}
			}

			// A uid of 0 means no cgroup uid was found, so the package lookup is skipped.
			if (process.uid != 0) {
				// Compute package name from uid
				String[] packages = context.getPackageManager().getPackagesForUid(process.uid);
				process.isKernel = false;

				if (packages != null && packages.length != 0) {
					String packageRE = null;
					// Processes running as the system uid map to the "android" package instead of
					// the first package listed for the uid.
					if (process.uid == android.os.Process.SYSTEM_UID) {
						packageRE = "android";
					}
					else {
						packageRE = packages[0];
					}

					Log.v("3c.processes", "Checking UID "+packageRE+" for " + process.pid + " - " + process.name + " - " + process.packageName);
					uinfo = AppUtils.getApplicationInfo(context, packageRE);
					if (uinfo != null) {
						// Found real package name instead of process name
						process.packageName = packageRE;
						if (process.name != null) {
							if (suffix.length() == 0)
								suffix = ":" + process.name;
							// Keeps the raw name after the package, so package com.example and
							// name worker give com.example:worker.
							process.name = StringUtils.startBuilder(packageRE, ":").append(process.name).toString();
						} else {
							process.name = packageRE;
						}
					}
				}
			}
		}

		// Either lookup may have filled uinfo. If it is still null, the entry is marked kernel,
		// which undoes the isKernel false set above.
		if (uinfo != null) {
			process.isKernel = false;
			process.uid = uinfo.uid;
			context.getPackageManager().getPackagesForUid(process.uid);
			process.isSystem = (uinfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM;
		} else {
			process.title = process.label = process.name;
			process.isKernel = true;
		}
	}

	/**
	 * Parses one /proc/<pid>/stat line and reads the file itself when line is null. It uses
	 * zero-based fields 13 and 14 (user and system ticks), 18 (nice), 21 (start time) and 23
	 * (resident pages). The first successful call adds the entry to this list and resolves its
	 * package; later calls only refresh the counters.
	 */
	public AppEntry readProcessStat(AppEntry process, String line) {
		try {
			if (line == null) {
				line = UiSettings.readFirstLine("/proc/" + process.pidText + "/stat");
				if (line == null)
					return process;
			}

			// Fill process names
			String[] fields = CommonUtils.splitString(line, ' ');
			// Field 1 is the command in parentheses, so "(surfaceflinger)" gives surfaceflinger. A
			// name that is already set is kept.
			if (process.name == null && fields.length > 2)
				process.name = fields[1].substring(1, fields[1].length() - 1);

			// Update process record
			if (fields.length >= 23) {
				// Ticks times 10 give milliseconds at 100 ticks per second, so 150 user plus 50
				// system ticks give 2000.
				long k = (Long.parseLong(fields[13]) + Long.parseLong(fields[14])) * 10;
				// Resident pages times 4 give kilobytes with 4 KB pages.
				process.memory = Long.parseLong(fields[23]) * 4;
				process.nice = Integer.parseInt(fields[18]);
				if (process.initialized) {
					// Update delta time
					process.timeDelta = k - process.totalTime;
					process.totalTime = k;

					// Update deltas for rates
					process.deltaRate = 0;
					process.totalRate = 0;
				} else {
					// Initialize start time
					process.startTime = Long.parseLong(fields[21]) * 10;
					process.totalTime = k;
					process.timeDelta = 0;
					process.label = process.name;
					// The entry is added before resolveProcess runs, so refresh can still remove
					// it if it stays kernel.
					add(process);

					// Load process basic info
					process.initialized = true;
					resolveProcess(context, process);
				}
			}
		} catch (Exception e) {
			// A FileNotFoundException is not logged. Any other failure is logged with its stack,
			// and the entry is returned as it stands.
			if (!(e instanceof FileNotFoundException)) {
				if (process.name != null)
					Log.e("3c.processes", "Failed to get process " + process.name + " (" + process.pidText + ") information", e);
				else
					Log.e("3c.processes", "Failed to get process <unknown> (" + process.pidText + ") information", e);
			}
		}

		return process;
	}

	/**
	 * Updates entries already marked kernel: it refreshes the time delta, memory and nice from the
	 * same fields as readProcessStat, but never sets the name, adds the entry or resolves a
	 * package.
	 */
	public void readKernelStat(AppEntry process, String line) {
		BufferedReader buffreader = null;
		// Get basic process information and statistics
		try {
			// Read file
			if (line == null) {
				buffreader = new BufferedReader(new FileReader("/proc/" + process.pidText + "/stat"), 100);
				line = buffreader.readLine();
				buffreader.close();
			}

			// Update process record
			String[] fields = CommonUtils.splitString(line, ' ');
			if (fields.length >= 23) {
				long k = (Long.parseLong(fields[13]) + Long.parseLong(fields[14])) * 10;
				process.memory = Long.parseLong(fields[23]) * 4;

				// Update delta time
				process.timeDelta = k - process.totalTime;
				process.totalTime = k;

				process.nice = Integer.parseInt(fields[18]);
			}
		} catch (Exception ex) {
			if (process.name != null) {
				Log.e("3c.processes", "Failed to get kernel process " + process.name + " (" + process.pidText
						+ ") information:" + ex.getMessage());
			} else {
				Log.e("3c.processes", "Failed to get kernel process <unknown> (" + process.pidText
						+ ") information:" + ex.getMessage());
			}
		} finally {
			// Closes the reader again in case readLine threw before the close inside the try
			// block.
			try {
				if (buffreader != null)
					buffreader.close();
			} catch (Exception ex) {
			}
		}

	}

	/**
	 * Rebuilds the list under its lock. The usage-stats path returns when it is done; if the
	 * app-op is not allowed, it logs and falls through to the /proc path.
	 */
	public synchronized void refresh() {
		Log.d("3c.processes", "updateProcessInfo(" + -1 + ", false, false, false, false)");
		Date start = new Date();
		// Test Android N non-rooted
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !lib3c_root.useRootShell()) {
			Context context = this.context;
			AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			// With no AppOpsManager the mode stays allowed, so the usage path is still tried.
			int mode = AppOpsManager.MODE_ALLOWED;
			if (appOps != null) {
				mode = appOps.checkOpNoThrow(
						AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(),
						context.getPackageName());
			}

			if (mode == AppOpsManager.MODE_ALLOWED) {
				// Querying last usage stats on Android N
				UsageStatsManager usageStats = (UsageStatsManager) this.context
						.getSystemService(Context.USAGE_STATS_SERVICE);

				final long now = new Date().getTime();
				if (usageState == null)
					usageState = new UsageQueryState();
				long lastStart = usageState.startTime;

				Log.v("3c.processes", "Querying usage stats from "
						+ context
						+ " between "
						+ DateFormats.formatDate(context, new Date(now
								- SystemClock.elapsedRealtime())) + " vs "
						+ DateFormats.formatDate(context, new Date(lastStart)) + " and "
						+ DateFormats.formatDate(context, new Date(now)));
				if (usageStats != null) {
					Map<String, UsageStats> processMap = usageStats.queryAndAggregateUsageStats(
							lastStart, now + 1000 * 3600); // add 1 hour
																	// margin

					// Create AppEntry records for this process list
					for (String pkg : processMap.keySet()) {
						UsageStats item = processMap.get(pkg);
						// Remove inactive apps
						if (usageStats.isAppInactive(pkg)
								|| (item != null && item
										.getLastTimeUsed() == 0) ) {
							remove(findByName(pkg));
						}
						else {
							ApplicationInfo info = AppUtils.getApplicationInfo(this.context, pkg);
							// Remove unknown and stopped apps too
							if (info == null
									|| (info.flags & ApplicationInfo.FLAG_STOPPED) != 0) {
								remove(findByName(pkg));
								continue;
							}

							AppEntry entry = findByName(pkg);
							long newTime = 0;

							if (item != null) {
								newTime = item.getTotalTimeInForeground();
								
							}

							if (entry.name != null) {
								// When the foreground total shrinks, the delta becomes the new
								// value only if that value is negative; otherwise the previous
								// delta stays. Growth gives a normal delta, so 5000 then 7000
								// gives 2000.
								if (newTime < entry.totalTime) {
									if (newTime < 0)
										entry.timeDelta = newTime;
								} else {
									entry.timeDelta = newTime - entry.totalTime;
								}
								entry.totalTime = newTime;

								if (entry.timeDelta != 0) Log.w("3c.processes", "Process " + entry.name + " new time " + entry.timeDelta);
							} else {
								// New packages start as pid 0 kernel entries; resolveProcess then
								// sets the uid and clears isKernel once it finds the package.
								entry = new AppEntry();
								entry.pidText = "0";
								entry.pid = 0;
								entry.packageName =
										entry.name = pkg;
								entry.isKernel = true;
								entry.label = pkg;
								// Converts the wall-clock first time stamp to time since boot, so
								// a stamp 1000 ms before now gives elapsedRealtime minus 1000.
								if (item != null) entry.startTime = item.getFirstTimeStamp() + SystemClock.elapsedRealtime() - new Date().getTime();
								entry.totalTime = newTime;
								resolveProcess(context, entry);
								add(entry);
							}

							// On this path the pid is set to the uid, so findByPid and contains
							// identify these entries by uid.
							if (entry.pid != entry.uid) {
								entry.pid = entry.uid;
								entry.pidText = String.valueOf(entry.pid);
								if (item != null) entry.startTime = item.getFirstTimeStamp() + SystemClock.elapsedRealtime() - new Date().getTime();
							}
						}
					}
				}
				return;
			}
			Log.e("3c.processes",
					"Cannot get process list, Android N non-rooted and no usage permission!");
		}

		// Maps each grepped key, such as /proc/1234/cmdline, to the trimmed text after its first
		// ':'.
		HashMap<String, String> process = new HashMap<>();

		// Get all current process pid
		ArrayList processList = lib3c_root.grepProcesses();

		// Collect pids from the cmdline entries
		ArrayList pids = new ArrayList();
		if (processList != null) {
			for (String processString : (ArrayList<String>) processList) {
				// In a line such as /proc/1234/cmdline:name, the pid lies between index 6 (the end
				// of "/proc/") and "/cmdline:". The check p1 > 6 demands a non-empty pid, and the
				// self link is skipped.
				int p1 = processString.indexOf("/cmdline:");
				if (p1 > 6 && !processString.contains("self")) {
					String pid = processString.substring(6, p1);
					pids.add(pid);
				}
			}
		} else {
			Log.w("3c.processes", "grepped nothing ...");
		}

		String[] pidArray = (String[]) pids.toArray(new String[0]);
		// Clean-up old process
		for (Iterator iterator = iterator(); iterator.hasNext(); ) {
			AppEntry current = (AppEntry) iterator.next();
			String pid = current.pidText;
			boolean found = false;
			// Existing process already loaded, ignore it
			if (processList != null) {
				// The slashes around the pid keep 12 from matching /123/.
				String pid_ = "/" + pid + "/";
				for (String psList : (ArrayList<String>) processList) {
					if (psList.contains(pid_)) {
						found = true;
						break;
					}
				}
			}
			// Kernel process without name, need to be updated
			if (!found || current.isKernel) {
				iterator.remove();
				continue;
			}
		}

		// Get raw process names
		if (processList != null) {
			for (String processString : (ArrayList<String>) processList) {
				int p1 = processString.indexOf(':');
				if (p1 != -1) {
					// Split line
					String key = processString.substring(0, p1);
					String value = processString.substring(p1 + 1).trim();

					if (value.length() == 0) {
						Log.w("3c.processes", "Empty process : "
								+ lib3c_root.catFile(key.substring(0, key.length() - 8)
										+ "/stat", false));
					}

					process.put(key, value);
				}
			}
		}

		// Get process statistics
		if (pidArray.length != 0) {
			for (String pidString : pidArray) {

				int pid = -1;
				try {
					pid = Integer.parseInt(pidString);
				} catch (NumberFormatException ignore) {
				}
				if (pid != -1) {
					AppEntry register = new AppEntry();

					// Setup basic info
					register.pidText = pidString;
					register.pid = pid;
					register.isKernel = true;

					AppEntry current = findByPid(pid);
					if (current == null) {
						try {
							// Get process name
							String name = process.get("/proc/" + pidString + "/cmdline");
							if (name != null) {
								register.name = name.trim();
								if (register.name.length() == 0)
									register.name = null;
								else {
									// cmdline arguments are separated by NUL, so only the text
									// before the first NUL is kept as the name.
									int p1 = register.name.indexOf('\0');
									if (p1 != -1)
										register.name = register.name.substring(0, p1);
								}
							}

							// Skip invalid process
							if (
									(register.name == null
											|| !register.name.startsWith("/")
											|| !register.initialized
									)
									&&
									(
											!ignoredPids.contains(
													register.pid)
									)
							) {
								// Get process basic info
								name = process.get("/proc/" + register.pidText + "/stat");
								// A missing stat value in the map passes null, which makes
								// readProcessStat read the file itself.
								readProcessStat(register, name);

								// Don't retry previously failed or
								// unexisting processes
								if (register.isKernel) {
									// If the entry is still kernel after the read, no package
									// matched, so the pid is remembered for later refreshes to
									// skip and the entry is taken out again.
									ignoredPids.add(register.pid);
									remove(register);
								}
							}

						} catch (Exception ignored) {
							Log.e("3c.processes",
									"Error loading kernel process pid: " + register.pidText, ignored);
						}
					} else if (current.isKernel) {
						// Update record
						// This process has no name so it was probably
						// already here ...
						String name = process.get("/proc/" + register.pidText + "/stat");
						readKernelStat(current, name);
					} else {
						// Update record
						String name = process.get("/proc/" + register.pidText + "/stat");
						readProcessStat(current, name);
					}
				}
			}
		}

		Date end = new Date();
		Log.i("3c.processes", "Found " + size() + " processes in "
				+ (end.getTime() - start.getTime()) + " milliseconds!");
	}
}
