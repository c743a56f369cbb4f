package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import ccc71.lr.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import lib3c.lib3c_root;
import lib3c.ui.shortcuts.lib3c_shortcut_create;
import lib3c.ui.widgets.lib3c_drop_down;
import lib3c.ui.widgets.lib3c_expandable_list_view;

/*
 * Background task running one of several loading operations, chosen by the constructor used
 */
public final class LoaderTask extends AsyncTask
{
	/**
	 * What owner, input and result hold depends on kind; kind 4, for one, keeps its Context in
	 * result and the weak activity reference in input until the background step runs.
	 */
	public final Object owner;
	public Object input;
	public Object result;

	/**
	 * 0 log file, 1 app list, 2 killed processes, 3 file search, 4 shortcut list; any other value
	 * runs the shortcut chooser.
	 */
	public final int kind; // selects the operation run by this task

	/* constructors for the various operations */

	public LoaderTask(Context context, WeakReference ref, ExpandableListView listView) { // load shortcuts in background
		// the activity is only held through a weak reference
		this.kind = 4;
		// result only carries the Context into loadData for initShortcuts.
		this.result = context;
		this.input = ref;
		this.owner = listView;
	}

	public LoaderTask(String search, ResultListener listener) { // load files for the given string
		this.kind = 3;
		this.owner = listener;
		this.input = search;
	}

	/**
	 * The int becomes kind as given, so callers pass 1 for the app list or 2 for the killed
	 * processes.
	 */
	public LoaderTask(LogReaderFragment fragment, int kind) { // select apps, from the app list or from the killed processes
		// initialize with the fragment
		this.kind = kind;
		this.owner = fragment;
	}

	public LoaderTask(FileChoiceListener presenter, VirtualFile targetRaw) { // load log file into view
		// initialize with the target log file location
		// initialize the log list to be shown
		this.kind = 0;
		this.owner = presenter;
		this.input = targetRaw;
		// loadData fills this list and updateView reads it; a failed read empties it again.
		this.result = new ArrayList<String>();
	}

	public LoaderTask(lib3c_shortcut_create lib3c_shortcut_create, Intent intent) { // show the shortcut chooser
		this.kind = 5;
		this.owner = lib3c_shortcut_create;
		this.input = intent;
	}

	/* actual background task implementation */
	@Override
	public final Object doInBackground(Object[] objects) {
		// Every kind goes through loadData, which picks its work from kind itself, so each branch
		// returns null.
		switch (kind) {
			case 0: return loadData();       // load log file
			case 1: return loadData();       // app list
			case 2: return loadData();       // killed apps
			case 3: return loadData();       // load files
			case 4: return loadData();       // load shortcuts
			default: return loadData();      // shortcut chooser
		}
	}
	
	/* Run in foreground after background task ends */
	@Override
	public final void onPostExecute(Object result) {
		// Likewise one method, updateView, dispatches on kind.
		switch (kind) {
			case 0: updateView(); break;    // load log file
			case 1: updateView(); break;    // app list
			case 2: updateView(); break;    // killed apps
			case 3: updateView(); break;    // load files
			case 4: updateView(); break;    // load shortcuts
			default: updateView(); break;   // shortcut chooser
		}
	}

	/* Run in foreground if publishProgress is run during doInBackground */
	@Override
	public final void onProgressUpdate(Object[] values) {
		// Only kind 0 publishes progress, and only from a failed read: the user sees the bad-log
		// message, the live reader is restarted and the task is cancelled.
		switch (kind) {
			case 0:                         // load log file
				FileChoiceListener presenter = (FileChoiceListener) owner;
				CommonUtils.showToast(((LogViewerFragment) ((SplitTaskHandler) presenter.taskHandler)._target).getActivity(), R.string.text_bad_log);
				((LogViewerFragment) ((SplitTaskHandler) presenter.taskHandler)._target).startReader();
				futureTask.cancel(false);
				break;
		}
	}

	/* loads the data of the selected operation in the background */

	public final Void loadData() {
		switch(kind) {
			case 0:
				// Load log lines from the file
				final VirtualFile logReaderFile = (VirtualFile) input;
				// Load and parse log
				BufferedReader br = null;
				try {
					// Try to read file
					br = new BufferedReader(new FileReader(logReaderFile.getPath()), 8192);
					// The file must start with a line containing "logreader", and the line after
					// it is skipped. Without that header nothing is added and the view later gets
					// an empty list. An empty file makes readLine() return null, so the
					// NullPointerException lands in the catch block like any read error.
					if (br.readLine().contains("logreader")) {
						// Skip next line
						br.readLine();
						((LogViewerFragment) ((SplitTaskHandler) ((FileChoiceListener) owner).taskHandler)._target).stopReader();
						String line = br.readLine();
						boolean forceAdd = false;
						// A first entry starting with "Process" sets forceAdd for the whole file,
						// so every later line is stored as it is with no joining.
						if (line.startsWith("Process")) {
							forceAdd = true;
							line = br.readLine();
						}
						// A line whose second character is '/' starts an entry. Any other line,
						// including one shorter than two characters, is appended to the current
						// entry with a space. Only the first such line is joined; a further one is
						// stored as an entry of its own. Example: "I/a: x", "more", "W/b: y" give
						// "I/a: x more" and "W/b: y".
						do {
							if (!forceAdd) {
								// The "//" seed makes the while run at least once; it is never
								// stored.
								String trimmed = "//";
								while (trimmed != null && trimmed.length() > 1 && trimmed.charAt(1) == '/') {
									// A line with '/' as second character starts a new entry
									trimmed = br.readLine();
									if (trimmed != null) {
										if (trimmed.length() < 2 || trimmed.charAt(1) != '/') {
											// Append continuation to line
											line += " " + trimmed;
											trimmed = "";
										} else {
											// Store line and start the next entry
											((ArrayList<String>) result).add(line);
											line = trimmed;
										}
									}
								}
							}
							((ArrayList<String>) result).add(line);
							line = br.readLine();
						} while (line != null);
					}
					br.close();
				} catch (Exception e) {
					Log.e("3c.log_reader", "Failed to load log file, restarting logreader", e);
					if (br != null) {
						try {
							br.close();
						} catch (IOException e1) {
						}
					}
					((ArrayList<String>) result).clear();
					// Partial lines are dropped first so the view never shows a half-read file;
					// onProgressUpdate then restarts the live reader. Cancelled here, while the task
					// still runs: once it is done, a cancel no longer keeps updateView from emptying
					// the list.
					publishProgress(new Void[0]);
					futureTask.cancel(false);
					return null;
				}
				((LogViewerFragment) ((SplitTaskHandler) ((FileChoiceListener) owner).taskHandler)._target).busy = true;
				return null;
			case 1:
				LogReaderFragment logReaderFragment = (LogReaderFragment) owner;
				Context context = logReaderFragment.getAppContext();
				// Refresh process list
				ProcessList processList = new ProcessList(context);
				synchronized (processList) {
					processList.refresh();
				}
				PackageSettings appsOptions = (PackageSettings) processList.comparator;
				// The filter is set to 128 before applyFilter on every run, whatever the stored
				// value was.
				if (appsOptions.filter != 128) {
					appsOptions.filter = 128;
				}

				processList.applyFilter();
				// Fill list
				int size = processList.size();
				// Parallel arrays of equal length: input[i] is the id and result[i] the label of
				// entry i, so a choice made by label maps back to an id by index.
				input = new String[size];
				result = new String[size];
				for (int i = 0; i < size; i++) {
					((String[]) result)[i] = LogReaderFragment.resolveAppLabel(logReaderFragment, ((AppEntry) processList.get(i)).name);
					((String[]) input)[i] = ((AppEntry) processList.get(i)).pidText;
				}

				if (processList.creationTrace != null) {
					processList.creationTrace = null;
				}

				return null;
			case 2:
				input = new ArrayList<String>();
				result = new ArrayList<String>();
				logReaderFragment = ((LogReaderFragment) owner);
				size = logReaderFragment.entries.size();
				for (int i = 0; i < size; i++) {
					LogEntry logItem = (LogEntry) logReaderFragment.entries.get(i);
					// Example: "Process com.x (pid 1234) has died" gives processName "com.x", the
					// text after "Process " up to the next space, and pid "1234", the text after
					// "pid " up to the next ')'.
					if (logItem.message.contains("has died")) {
						int processIndexes = logItem.message.indexOf("Process ");
						int pidIndexes = logItem.message.indexOf("pid ");
						if (processIndexes != -1 && pidIndexes != -1) {
							String processNameAux = logItem.message.substring(processIndexes + 8);
							String pidAux = logItem.message.substring(pidIndexes + 4);
							final String processName = processNameAux.substring(0, processNameAux.indexOf(" "));
							final String pid = pidAux.substring(0, pidAux.indexOf(")"));
							((ArrayList<String>) input).add(pid);
							((ArrayList<String>) result).add(
									StringUtils.startBuilder(pid, " - ").append(LogReaderFragment.resolveAppLabel(logReaderFragment, processName)).toString());
						}
					}
				}
				return null;
			case 3:
				LogParser logParser = new LogParser();
				// updateView accepts a null array here and reports it as nothing found.
				result = logParser.listFiles(((String) input));
				return null;
			case 4:
				UiUtils.initShortcuts((Context) result);
				return null;
		}
		// Reached for every kind not handled above, which is the shortcut chooser.
		lib3c_shortcut_create lib3c_shortcut_create = (lib3c_shortcut_create) owner;
		UiUtils.initShortcuts(lib3c_shortcut_create);
		// initialize result with list to show
		result = (lib3c_shortcut_create.allowExternal) ? UiUtils.shortcuts : lib3c_shortcut_create.getUnassignedShortcuts();
		// read the saved icon color when the theme can be selected
		if (lib3c_shortcut_create.applyTheme) {
			// The usage color is only the default, used when no saved icon color exists.
			int dflt = UiSettings.getUsageColor();
			lib3c_shortcut_create.iconTheme = UiSettings.getPrefs().getInt("shortcut.icon.theme", dflt);
		} else {
			lib3c_shortcut_create.iconTheme = UiSettings.getUsageColor();
		}
		return null;
	}

	public final void updateView() {
		switch (kind) {
			case 0:
				// Set UI with loaded data
				FileChoiceListener presenter = ((FileChoiceListener) owner);
				Activity activity = (((LogViewerFragment) ((SplitTaskHandler) presenter.taskHandler)._target).getActivity());
				// The activity may be gone or closing by the time the load finishes; in that case
				// nothing is touched.
				if (activity != null && !activity.isFinishing()) {
					// Refresh list view
					if (((LogViewerFragment) ((SplitTaskHandler) presenter.taskHandler)._target).listView != null) {
						LogListAdapter adapter = (LogListAdapter) ((LogViewerFragment) ((SplitTaskHandler) presenter.taskHandler)._target).listView.getAdapter();
						adapter.entries.clear();
						// The adapter is emptied before anything else, so an empty result leaves
						// an empty list rather than stale lines.
						adapter.refreshKeepingScroll(0);
						((LogViewerFragment) ((SplitTaskHandler) presenter.taskHandler)._target).entries.clear();
						ArrayList filteredList = new ArrayList<>(((ArrayList<String>) result).size());
						// Process entries to show
						if (((ArrayList<String>) result).size() != 0) {
							((LogViewerFragment) ((SplitTaskHandler) presenter.taskHandler)._target).clearEntries();
							// The loop walks from the last stored line to the first, so the file's
							// last line comes first in filteredList.
							for (int i = ((ArrayList<String>) result).size() - 1; i >= 0 ; i--) {
								filteredList.add(((LogViewerFragment) ((SplitTaskHandler) presenter.taskHandler)._target).addLine(((ArrayList<String>) result).get(i)));
							}
						}
						// Update the list adapter
						adapter.addFiltered(filteredList, ((LogViewerFragment) ((SplitTaskHandler) presenter.taskHandler)._target).filter);
					}
				}
				break;
			case 1:
				LogReaderFragment logReaderFragment = ((LogReaderFragment) owner);
				DialogBuilder builder = new DialogBuilder(logReaderFragment.getActivity());
				builder.setTitle(logReaderFragment.getResources().getString(R.string.text_select_app));
				// The listener gets 0 here and 1 for the killed-process list.
				builder.setMultiChoiceItems(((String[]) result), null, new FilterChoiceListener(this, 0))
						.show();
				break;
			case 2:
				// An empty list gives a toast instead of a dialog with no items.
				if (((ArrayList<String>) result).size() != 0) {
					// Show dialog
					String[] killedApps = ((ArrayList<String>) result).toArray(new String[0]);
					logReaderFragment = (LogReaderFragment) owner;
					builder = new DialogBuilder(logReaderFragment.getActivity());
					builder.setTitle(logReaderFragment.getResources().getString(R.string.text_select_app));
					Window window = builder.setMultiChoiceItems(killedApps, null, new FilterChoiceListener(this, 1))
							.show().getWindow();
					if (window != null) {
						UiUtils.themeViews(logReaderFragment.getActivity(), (ViewGroup) window.getDecorView());
					}
				} else {
					CommonUtils.showToast(((LogReaderFragment) owner).getActivity(), R.string.no_killed_app);
				}
				break;
			case 3:
				ConsentCallback consentCallback = (ConsentCallback) owner;
				VirtualFile[] files = (VirtualFile[]) result;
				// The second argument is true only for a non-null, non-empty array.
				consentCallback.onResult(files, files != null && files.length != 0);
				break;
			case 4:
				if (UiUtils.shortcuts.length != 0) {
					// The activity is held weakly and may have been collected, which gives null.
					AppCompatActivity context = ((WeakReference<AppCompatActivity>) input).get();
					
					if (context != null && !context.isFinishing()) {
						ExpandableListView listView = (ExpandableListView) owner;
						// -1 for default icons. Bright themes give 3 with alt icons, otherwise 1
						// on light and 0 on dark. Other themes give 4 with alt icons, otherwise 2.
						int icons_theme = UiSettings.isDefaultIconTheme(lib3c_root.getAppContext()) ? -1 : 
							UiSettings.isIconThemeBright() ? 
								UiSettings.usesAltIcons() ? 3 : UiSettings.isLightTheme() ? 1 : 0 : 
								UiSettings.usesAltIcons() ? 4 : 2;
						ExpandableAdapter maintask_adapter = new ExpandableAdapter(context,
								listView,
								UiUtils.shortcuts, 
								-1, 
								false, 
								true, 
								icons_theme,
								UiSettings.getUsageColor());
						maintask_adapter.saveState = true;
						listView.setAdapter(maintask_adapter);
						// Expand previously expanded groups
						ShortcutEntry[] shortcuts = maintask_adapter.groups;
						// Groups whose saved expanded flag is set are opened again.
						for (int i = 0, length = shortcuts.length; i < length; i++) {
							if (shortcuts[i].expanded) {
								listView.expandGroup(i);
							}
						}
						ActionBar actionBar = context.getSupportActionBar();
						if (actionBar != null) {
							actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP);
						}
		
						// Restore previous state
						int previous = UiSettings.getPrefs().getInt("PREFS.NAV.BAR.ITEM.POSITIONS", 0);
						// The saved int is packed: the low 16 bits are the checked item and the
						// rest is the first visible position. Example: 0x00050003 checks item 3
						// and scrolls to position 5; the default 0 checks item 0 at the top.
						listView.setItemChecked((previous & 0xffff), true);
						listView.setSelectionFromTop((previous >> 16), 0);
					}
				}
				break;
			default:
				lib3c_shortcut_create lib3c_shortcut_create = (lib3c_shortcut_create) owner;
				Context application = lib3c_shortcut_create.getApplicationContext();
				LinearLayout linearLayout = new LinearLayout(lib3c_shortcut_create);
				linearLayout.setOrientation(LinearLayout.VERTICAL);
				lib3c_shortcut_create.listView = new lib3c_expandable_list_view(lib3c_shortcut_create);
				// add the shortcut list
				if (lib3c_shortcut_create.applyTheme) {
					// Weight 1 lets the list take all the height left over by the chooser row
					// below it.
					linearLayout.addView(lib3c_shortcut_create.listView,
							new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
				} else {
					linearLayout.addView(lib3c_shortcut_create.listView);
				}
				LinearLayout linearLayout2 = new LinearLayout(lib3c_shortcut_create);
				linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
				linearLayout.addView(linearLayout2);
				// create icon theme chooser
				if (lib3c_shortcut_create.applyTheme) {
					// initialize the icon theme selector
					lib3c_drop_down spinner = new lib3c_drop_down(lib3c_shortcut_create);
					if (lib3c_shortcut_create.notifShortcut) {
						spinner.setEntries(R.array.notif_shortcut_theme_entries);
					} else {
						spinner.setEntries(R.array.shortcut_theme_entries);
					}
					// The chooser always starts on entry 2; later picks arrive through the
					// item-selected listener.
					lib3c_shortcut_create.iconStyle = 2;
					spinner.setSelected(lib3c_shortcut_create.iconStyle);
					spinner.setOnItemSelectedListener(lib3c_shortcut_create);
					linearLayout2.addView(spinner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
					// initialize the edit button
					lib3c_shortcut_create.editButton = new AppCompatImageView(lib3c_shortcut_create);

					lib3c_shortcut_create.editButton.setImageDrawable(UiSettings.tintDrawable(application,
							UiSettings.isLightTheme() ? R.drawable.ic_action_edit_light: R.drawable.ic_action_edit,
							lib3c_shortcut_create.iconTheme));
					lib3c_shortcut_create.editButton.setVisibility(View.GONE);
					lib3c_shortcut_create.editButton.setOnClickListener(lib3c_shortcut_create);
					linearLayout2.addView(lib3c_shortcut_create.editButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
				} else {
					// Bright themes give 1 on light and 0 otherwise. Alt icons give 4, but never
					// for the notification chooser. Everything else gives 2.
					if (UiSettings.isIconThemeBright())
						if (UiSettings.isLightTheme())
							lib3c_shortcut_create.iconStyle = 1;
						else
							lib3c_shortcut_create.iconStyle = 0;
					else if (!lib3c_shortcut_create.notifShortcut && UiSettings.usesAltIcons())
						lib3c_shortcut_create.iconStyle = 4;
					else
						lib3c_shortcut_create.iconStyle = 2;
				}

				// set the title
				int title = -1;
				if (((Intent)input) != null)
					title = ((Intent)input).getIntExtra("title", -1);
	
				// Only a positive resource id is used; a missing intent or extra (-1) and 0 fall
				// back to the default title.
				if (title > 0) {
					// use a simple predefined string
					lib3c_shortcut_create.setTitle(title);
				} else {
					lib3c_shortcut_create.setTitle(R.string.text_select_shortcut);
				}

				// fill the list with the shortcuts
				lib3c_shortcut_create.shortcutId = -1;
				// shortcutId stays -1 when there is no intent or no ID extra.
				if (((Intent)input) != null)
					lib3c_shortcut_create.shortcutId = ((Intent)input).getIntExtra("ccc71.shortcut.ID", -1);
				ExpandableAdapter adapter = new ExpandableAdapter(lib3c_shortcut_create, null, 
						(ShortcutEntry[])result, 
						lib3c_shortcut_create.shortcutId, !lib3c_shortcut_create.noInput, false, lib3c_shortcut_create.iconStyle, lib3c_shortcut_create.iconTheme);
				lib3c_shortcut_create.listView.setAdapter(adapter);

				// Expand all groups
				int groupCount = adapter.groups.length;
				for (int i = 0; i < groupCount; i++) {
					lib3c_shortcut_create.listView.expandGroup(i);
				}

				// set the view
				lib3c_shortcut_create.setContentView(linearLayout);

				// scroll to the selected shortcut
				ShortcutEntry[] shortcuts = (ShortcutEntry[])result;
				// Only shown shortcuts are counted: with noInput, those with flag bit 1 are
				// skipped. Example: ids 7, 9 (flagged), 4 with shortcutId 4 give position 1. With
				// no match the list stays at position 0.
				int real_pos = 0; // position among the visible shortcuts
				int cur_pos = 0;
				for (ShortcutEntry shortcut : shortcuts) {
					if (lib3c_shortcut_create.noInput && (shortcut.flags & 1) != 0) {
						// hidden shortcuts are not counted
						continue;
					}
					if (shortcut.id == lib3c_shortcut_create.shortcutId) {
						real_pos = cur_pos;
						break;
					}
					cur_pos ++;
				}
				Log.d("3c.ui", "Trying to show shortcut index " + real_pos);
				lib3c_shortcut_create.listView.setSelection(real_pos);
				lib3c_shortcut_create.listView.smoothScrollToPosition(real_pos);
				lib3c_shortcut_create.listView.setOnGroupClickListener(lib3c_shortcut_create);
				lib3c_shortcut_create.listView.setOnChildClickListener(lib3c_shortcut_create);
				linearLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
				break;
		}
	}
}
