/*
 * Shows log lines from a reader class chosen by the subclass in a ListView, with level, tag, pid
 * and buffer filters, pause, text search, log management and an open-app action. startReader
 * builds the reader reflectively with a UiMessageHandler for this fragment. addLine parses raw
 * lines into LogEntry objects appended to entries, which backs the adapter. The filter object is
 * shared with that adapter, only its pid goes to the reader, and the buffer choice lives in the
 * static LogcatReader.logBuffer. Filter and buffer changes end in applyFilter, which restarts
 * reading on an empty list.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.fragment.app.FragmentActivity;

import ccc71.lr.R;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import lib3c.lib3c_root;
import lib3c.ui.widgets.lib3c_edit_text;
import lib3c.ui.widgets.lib3c_search_view;

public abstract class LogViewerFragment extends FilterFragment implements SearchView.OnQueryTextListener {
    public static final int NO_LEVEL = 0;
    
    /**
     * Holds every LogEntry parsed by addLine, and the first LogListAdapter is built over it. The
     * 20000 capacity only presizes the list.
     */
    public final ArrayList entries = new ArrayList<>(20000);
    /**
     * One instance for the fragment's whole life. The adapter gets this same object, so menu edits
     * to it are seen by the adapter before applyFilter refreshes.
     */
    public final LogFilter filter;
    /**
     * Null whenever no reader is running. startReader only builds a reader while this is null, and
     * stopReader sets it back to null.
     */
    public LogBuffer logReader = null;
    /**
     * Lower-cased search text from onQueryTextSubmit, or null when no search is active. It also
     * decides which search items the row menu shows.
     */
    public String query = null;
    public boolean loading = true;
    /**
     * While true, setPaused only updates the pause flags. startReader clears it whenever it builds
     * a new reader.
     */
    public boolean busy = false;
    /**
     * Mirrored into the reader by setPaused. While set, refresh does nothing and the options menu
     * offers play instead of pause.
     */
    public boolean paused = false;
    public boolean saveEnabled = true;

    public abstract String getLogTitle();
    /**
     * Must name a LogBuffer subclass with a public constructor taking a Context and a Handler,
     * since startReader creates it reflectively.
     */
    public abstract Class getReaderClass();

    /**
     * Rebuilt on every options-menu build and released in onStop.
     */
    public lib3c_search_view searchView;
    /**
     * Kept across view recreation so onCreateView can move its adapter to the new list.
     */
    public ListView listView;

    /**
     * A null tag, pid or packageName turns that part of the filter off. The position is left at its
     * default here.
     */
    public LogViewerFragment() {
        LogFilter newFilter = new LogFilter();
        newFilter.tag = null;
        newFilter.pid = null;
        newFilter.packageName = null;
        filter = newFilter;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        Activity activity = getActivity();
        if (activity == null)
            return;
        
        Log.w("3c.log_reader", "Create context menu for " + v);
        // The view decides the menu: the main layout gets the filter menu, the log table gets the
        // buffer choices, and any other view gets the search menu.
        switch (v.getId()) {
            case R.id.layoutMain:
                activity.getMenuInflater().inflate(R.menu.log_filter, menu);
                // Buffer and app items stay only in LogReaderFragment. There, on API 23 and later
                // without root access, the running-app item is dropped too.
                if (!(this instanceof LogReaderFragment)) {
                    menu.removeItem(R.id.menu_buffers);
                    menu.removeItem(R.id.menu_running_app);
                    menu.removeItem(R.id.menu_killed_app);
                }
                else if (Build.VERSION.SDK_INT >= 23 && !lib3c_root.rootAccessGranted) {
                    menu.removeItem(R.id.menu_running_app);
                }
                // A custom tag filter shows as a checked text item.
                if (filter.tag != null) {
                    MenuItem item = menu.findItem(R.id.text_custom);
                    if (item != null) {
                        item.setCheckable(true);
                        item.setChecked(true);
                    }
                }
                // The buffer item is checked whenever a buffer other than "all" is selected.
                if (!LogcatReader.logBuffer.equals("all")) {
                    MenuItem item = menu.findItem(R.id.menu_buffers);
                    if (item != null) {
                        item.setCheckable(true);
                        item.setChecked(true);
                    }
                }
                // A pid filter checks whichever app item survived the removals above, running
                // first, killed otherwise.
                if (filter.pid != null) {
                    MenuItem item = menu.findItem(R.id.menu_running_app);
                    if (item != null) {
                        item.setCheckable(true);
                        item.setChecked(true);
                    }
                    else {
                        item = menu.findItem(R.id.menu_killed_app);
                        if (item != null) {
                            item.setCheckable(true);
                            item.setChecked(true);
                        }
                    }
                }
                MenuItem menuItem;
                // Positions 0..4 map to verbose, debug, info, warn and error, the same numbers
                // addLine stores as LogEntry.level. A reset position of -1 checks nothing.
                switch (filter.position) {
                    case 0:
                        menuItem = menu.findItem(R.id.menu_verbose);
                        break;
                    case 1:
                        menuItem = menu.findItem(R.id.menu_debug);
                        break;
                    case 2:
                        menuItem = menu.findItem(R.id.menu_info);
                        break;
                    case 3:
                        menuItem = menu.findItem(R.id.menu_warn);
                        break;
                    case 4:
                        menuItem = menu.findItem(R.id.menu_err);
                        break;
                    default:
                        menuItem = null;
                        break;
                }
                if (menuItem != null) {
                    menuItem.setCheckable(true);
                    menuItem.setChecked(true);
                }
                break;
            case R.id.logcat_table:
                activity.getMenuInflater().inflate(R.menu.logcat_buffers, menu);
                // The buffer name is first turned into an index, and a name outside these six
                // leaves -1 so no item is checked. Each findItem result is used directly, so all
                // six items must exist in logcat_buffers.
                int id = -1;
                switch (LogcatReader.logBuffer) {
                    case "events":
                        id = 0;
                        break;
                    case "system":
                        id = 1;
                        break;
                    case "all":
                        id = 2;
                        break;
                    case "main":
                        id = 3;
                        break;
                    case "crash":
                        id = 4;
                        break;
                    case "radio":
                        id = 5;
                        break;
                }
                switch (id) {
                    case 0:
                        menu.findItem(R.id. menu_logcat_events).setChecked(true);
                        break;
                    case 1:
                        menu.findItem(R.id. menu_logcat_system).setChecked(true);
                        break;
                    case 2:
                        menu.findItem(R.id. menu_logcat_all).setChecked(true);
                        break;
                    case 3:
                        menu.findItem(R.id. menu_logcat_main).setChecked(true);
                        break;
                    case 4:
                        menu.findItem(R.id. menu_logcat_crash).setChecked(true);
                        break;
                    case 5:
                        menu.findItem(R.id. menu_logcat_radio).setChecked(true);
                        break;
                }
                break;
            default:
                // A log row, or any other view, gets the search menu. With an active query the
                // search item is checked. Without one, the next and cancel items are hidden.
                activity.getMenuInflater().inflate(R.menu.log_search, menu);
                if (query != null) {
                    MenuItem item = menu.findItem(R.id.menu_text_search);
                    item.setCheckable(true);
                    item.setChecked(true);
                }
                else {
                    menu.findItem(R.id.menu_text_next_search).setVisible(false);
                    menu.findItem(R.id.menu_text_cancel_search).setVisible(false);
                }
        }
    }
    
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.log_menu, menu);
        // Only one of pause and play stays: the one that switches away from the current state.
        if (paused) {
            menu.removeItem(R.id.menu_pause);
        }
        else {
            menu.removeItem(R.id.menu_play);
        }
    	// These three viewers get neither item, so they offer no pause or play in the menu.
    	if (this instanceof XposedLogFragment || this instanceof LastKmsgFragment || this instanceof KernelLogFragment) {
    		menu.removeItem(R.id.menu_play);
    		menu.removeItem(R.id.menu_pause);
    	}
    	
        Drawable icon = menu.findItem(R.id.menu_filter).getIcon();
        // The filter icon is tinted when something narrows the view: a level above verbose, a tag,
        // a pid, or a buffer other than "all". Position 0 counts like the reset value -1, and a
        // package name alone leaves the icon untinted.
        if (filter.position > 0 || 
        		filter.tag != null || 
        		filter.pid != null ||
        		!LogcatReader.logBuffer.equals("all") 
        		) {
            icon.setColorFilter(UiSettings.getUsageColor(), PorterDuff.Mode.SRC_IN);
        }
        else {
            icon.setColorFilter(null);
        }
        
        // Opening the app needs a pid in filter.pid or a name in filter.packageName. Saving must
        // also be enabled.
        if (!saveEnabled || (filter.pid == null && filter.packageName == null)) {
            menu.removeItem(R.id.menu_open);
        }

        MenuItem searchItem = menu.findItem(R.id.menu_search);
        // Each menu build makes a new search view with this fragment as its query listener;
        // handleContextItem expands it later.
        searchView = SearchViewHelper.createSearchView(getActivity(), searchItem, this);
        searchView.setSubmitButtonEnabled(true);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        if (searchView != null)
            searchView.release();
        super.onStop();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        inflateView(parent, inflater, R.layout.at_logcat);
        
        // keep the adapter of a previous list view
        LogListAdapter old = null;
        // On a repeat onCreateView the previous list still holds the adapter, so moving that
        // adapter over keeps its entries, filter and highlight.
        if (listView != null) {
            old = (LogListAdapter) listView.getAdapter();
        }
        
        listView = container.findViewById(R.id.logcat_table);

        if (old != null) {
            // restore old adapter
            listView.setAdapter(old);
        }
        else {
            // A first view builds the adapter over entries and the shared filter object.
            old = new LogListAdapter(this, entries, filter);
            // assign adapter to new list
            listView.setAdapter(old);
        }

        return container;
    }

    public final void applyFilter() {
        // Without a view nothing happens. The filter object still holds the new values for the
        // next reader and adapter.
        if (listView == null)
            return;
        Log.w("3c.log_reader", "Filtering " + getClass().getSimpleName() + " with " + filter.position + " / " + filter.tag + " / " + filter.pid);
        // The old reader is flagged and dropped first, because startReader only builds a new one
        // while logReader is null.
        stopReader();
        // reset list
        LogListAdapter adapter = (LogListAdapter)listView.getAdapter();
        adapter.entries.clear();
        adapter.refreshKeepingScroll(0);
        startReader();
        // setPaused(false) then clears the list again and calls startReader, which finds the new
        // reader already set and does nothing. If construction failed, that call tries once more.
        setPaused(false);
        // The menu is rebuilt so pause, play and the filter icon tint match the new state.
        invalidateMenu();
    }

    public final void stopReader() {
        if (logReader != null) {
            Log.w("3c.log_reader", "Cancelling log reader");
            // Only raises a flag. The reader must check stopped itself, and this call doesn't
            // wait for it to stop.
            logReader.stopped = true;
            // Dropping the reference is what lets the next startReader build a fresh reader.
            logReader = null;
        }
    }

    public final void startReader() {
        if (logReader == null) {
            // A live reader replaces any loaded log file.
            busy = false;
            View container = this.container;
            // The progress indicator is shown and loading is set before the reader is built.
            container.findViewById(R.id.progress_indicator).setVisibility(View.VISIBLE);
            loading = true;
            try {
                Context context = getAppContext();
                // A missing constructor, an exception inside it, or a class that isn't a LogBuffer
                // lands in the catch. logReader stays null, so the next startReader tries again.
                Constructor readerClassConstructor = getReaderClass().getConstructor(Context.class, Handler.class);
                logReader = (LogBuffer) readerClassConstructor.newInstance(context, new UiMessageHandler(this));
                // Only the pid filter goes to the reader. Level and tag filtering use the filter
                // object held by the adapter.
                logReader.filter = filter.pid;
            } catch (Exception e) {
                Log.e("3c.log_reader", "Cannot start log reader on " + getReaderClass().getName(), e);
            }
        }
    }

    public final void refresh() {
        // While paused, the shown lines stay as they are and nothing is cleared or started.
        if (paused) {
            return;
        }
        // Clear current list
        if (listView != null) {
            LogListAdapter adapter = (LogListAdapter) listView.getAdapter();
            adapter.entries.clear();
            adapter.refreshKeepingScroll(0);
        }
        // A reader that is still running keeps running; only the list is emptied.
        startReader();
    }

    /**
     * If paused, spawn UI disabling thread else disables and start a task
     */
    public final void setPaused(boolean newPause) {
        paused = newPause;
        if (logReader != null) {
            logReader.paused = newPause;
        }
    	// While busy, only the flags change and the list and reader are left alone.
    	if (busy)
    		return;
        if (newPause) {
            // Pausing creates a BackgroundJob with code 1 for this fragment and keeps the current
            // lines.
            new BackgroundJob(this, 1);
        }
        else {
            // Resuming empties both lists and starts a reader if none is running.
            clearEntries();
            startReader();
        }
    }

    public final void clearEntries() {
        // Clear current list
    	ListView view = listView;
        // Without a list view nothing is cleared, not even this fragment's entries.
        if (view != null) {
            LogListAdapter adapter = (LogListAdapter)view.getAdapter();
            adapter.entries.clear();
            adapter.refreshKeepingScroll(0);
            entries.clear();
        }
    }
    
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Pause and play rebuild the menu so the opposite item appears.
        if (itemId == R.id.menu_pause) {
            setPaused(true);
            invalidateMenu();
            return true;
        }
        if (itemId == R.id.menu_play) {
            setPaused(false);
            invalidateMenu();
            return true;
        }
        if (itemId == R.id.menu_open) {
            Context context = getAppContext();
            String app;
            int pid;
            // Without root on API 24+, the process list isn't used. filter.packageName is taken as
            // the app name with pid 0.
            if (!lib3c_root.ensureRootAccess() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                app = filter.packageName;
                pid = 0;
            }
            else {
                ProcessList appsMgr = new ProcessList(context);
                synchronized (appsMgr) {
                    appsMgr.refresh();
                }
                int logPid = 0;
                // A non-numeric pid filter gives pid 0, and that pid is then looked up like any
                // other.
                try {
                    logPid = Integer.parseInt(filter.pid);
                }
                catch (NumberFormatException ignored) {
                    // ignore
                }
                // With no running process for that pid, app stays null and the not-available
                // message is shown instead of the dialog.
                AppEntry logApp = appsMgr.findByPid(logPid);
                if (logApp != null) {
                    pid = logApp.pid;
                    app = logApp.name;
                }
                else {
                    app = null;
                    pid = 0;
                }
                if (appsMgr.creationTrace != null)
                	appsMgr.creationTrace = null;
            }

            if (app != null) {
				// A process suffix after ':' is cut off, so "com.example:remote" opens
				// "com.example".
				int idx = app.indexOf(':');
				if (idx != -1){
					app = app.substring(0, idx);
				}
                OpenAppDialog openAppDialog = new OpenAppDialog(pid, getActivity(), app);
                openAppDialog.show();
            } else {
                CommonUtils.showFragmentMessage(this, R.string.text_not_available);
            }
        }
    	if (itemId == R.id.menu_manage) {

            Date start = new Date();
			Log.w("3c.ui", "Starting dialog");

			FragmentActivity activity = getActivity();
			// The reset button is offered only for the system, Xposed and kernel logs. Loading a
			// file is offered for every viewer except the kernel log.
			boolean log_system = this instanceof LogReaderFragment || 
								 this instanceof XposedLogFragment || 
								 this instanceof KernelLogFragment;
			boolean log_import = !(this instanceof KernelLogFragment);
            // The dialog serves as the click listener for each of its buttons, and a button
            // missing from at_manage_log is skipped.
            LogManageDialog logMgrDialog = new LogManageDialog(activity);

            Date contentStart = new Date();
            Log.w("3c.ui", "Starting dialog content and theming");
            // Android requires the title feature to be requested before setContentView.
            logMgrDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            logMgrDialog.setContentView(R.layout.at_manage_log);
            Log.w("3c.ui", "Content and theming time: " + (new Date().getTime() - contentStart.getTime()) + " milliseconds");

            View view = logMgrDialog.findViewById(R.id.button_savelog);
            if (view != null) {
                view.setOnClickListener((logMgrDialog));
            }

            view = logMgrDialog.findViewById(R.id.text_load);
            if (view != null) {
            	if (log_import)
                    view.setOnClickListener((logMgrDialog));
                else
                	view.setVisibility(View.GONE);
            }
            view = logMgrDialog.findViewById(R.id.button_share);
            if (view != null) {
                view.setOnClickListener((logMgrDialog));
            }
            view = logMgrDialog.findViewById(R.id.button_reset);
            if (view != null) {
            	if (log_system)
                    view.setOnClickListener((logMgrDialog));
                else
                	view.setVisibility(View.GONE);
            }

            logMgrDialog.listener = new SplitTaskHandler(this);
            logMgrDialog.show();
            Date end = new Date();
            Log.w("3c.ui", "Dialog creation time: " + (end.getTime() - start.getTime()) + " milliseconds");
    	}
        if (itemId == R.id.menu_filter) {
            // The main layout is registered only for the length of this call. Its menu is the
            // filter branch of onCreateContextMenu.
            View main = container.findViewById(R.id.layoutMain);
            registerForContextMenu(main);
            // API 24 and later go through ContextMenuCompat.
            if (Build.VERSION.SDK_INT >= 24) {
                ContextMenuCompat.showContextMenu(main);
            }
            else {
                main.showContextMenu();
            }
            unregisterForContextMenu(main);
        }

        // Also reached after the open, manage and filter actions, which don't return earlier, and
        // for every item not handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onShown() {
        super.onShown();

        // Showing the fragment clears the list and starts reading, unless paused.
        refresh();
    }

    @Override
    public final void onHidden() {
        // A hidden fragment stops its reader, and the next onShown starts a new one unless paused.
        stopReader();
        super.onHidden();
    }

    @Override
    public boolean handleContextItem(MenuItem item) {
        int itemId = item.getItemId();
        // Level items, reset and the six buffer items all reach applyFilter at the end. Branches
        // that return early or go to super skip it.
        if (itemId == R.id.menu_verbose)
            filter.position = 0;
        else if (itemId == R.id.menu_info)
            filter.position = 2;
        else if (itemId == R.id.menu_debug)
            filter.position = 1;
        else if (itemId == R.id.menu_warn)
            filter.position = 3;
        else if (itemId == R.id.menu_err)
            filter.position = 4;
        else if (itemId == R.id.menu_reset) {
            filter.tag = null;
            filter.matcher = null;
            // -1 matches no level item in the filter menu.
            filter.position = -1;
            filter.pid = null;
            filter.packageName = null;
        }
        else if (itemId == R.id.text_custom) {
            final lib3c_edit_text userText = new lib3c_edit_text(getAppContext());
            userText.setText(filter.tag);
            userText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            FragmentActivity activity = getActivity();
            DialogBuilder builder = new DialogBuilder(activity);
            builder.setTitle(getResources().getString(R.string.text_select_filter));
            builder.setView(userText);
            // The edit box goes to an OkClickListener with code 0 for OK. This branch returns
            // without calling applyFilter, and Cancel changes nothing.
            builder.setPositiveButton(android.R.string.ok, new OkClickListener(this, userText, 0));
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.setCancelable(true);
            builder.show(true);
            UiUtils.focusAndShowKeyboard(getAppContext(), userText);
            return true;
        }
        else if (itemId == R.id.menu_buffers) {
        	Handler h = new Handler();
        	// The follow-up runs 100 ms later as DeferredAction code 6, on the looper of the
        	// thread that built the Handler, and no filter is applied here.
        	h.postDelayed(new DeferredAction(this, 6), 100);
        	return true;
        }
        else if (itemId == R.id.menu_logcat_all) {
        	// logBuffer is static, so the choice holds for every viewer. refresh empties the list,
        	// then the fall-through to applyFilter replaces the running reader.
        	LogcatReader.logBuffer = "all";
        	refresh();
        	invalidateMenu();
        }
        else if (itemId == R.id.menu_logcat_system) {
        	LogcatReader.logBuffer = "system";
        	refresh();
        	invalidateMenu();
        }
        else if (itemId == R.id.menu_logcat_crash) {
        	LogcatReader.logBuffer = "crash";
        	refresh();
        	invalidateMenu();
        }
        else if (itemId == R.id.menu_logcat_events) {
        	LogcatReader.logBuffer = "events";
        	refresh();
        	invalidateMenu();
        }
        else if (itemId == R.id.menu_logcat_radio) {
        	LogcatReader.logBuffer = "radio";
        	refresh();
        	invalidateMenu();
        }
        else if (itemId == R.id.menu_logcat_main) {
        	LogcatReader.logBuffer = "main";
        	refresh();
        	invalidateMenu();
        }
        else if (itemId == R.id.menu_text_search) {
            // The row menu's search opens the search field, next submits the query again to find
            // the following match, and cancel submits nothing to clear the highlight.
            if (searchView != null) {
                searchView.setIconified(false);
            }
            return true;
        }
        else if (itemId == R.id.menu_text_next_search) {
            if (query != null) {
                onQueryTextSubmit(query);
            }
            return true;
        }
        else if (itemId == R.id.menu_text_cancel_search) {
            onQueryTextSubmit("");
            return true;
        }
        else {
            return super.handleContextItem(item);
        }
        applyFilter();
        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String s) {
        String newQuery;

        // An empty submission clears the search. Any other text is lower-cased with Locale.US, the
        // same way each message is lowered before matching.
        if (s.length() == 0) {
            newQuery = null;
        }
        else {
            newQuery = s.toLowerCase(Locale.US);
        }

        query = newQuery;

        if (query == null) {
            if (listView != null){
                LogListAdapter adapter = (LogListAdapter)listView.getAdapter();
                adapter.highlight = null;
                adapter.refreshKeepingScroll(0);
            }
        }
        else {
            // The search starts one row below the first visible one, so after a match is scrolled
            // to the top, the next submit finds the following match. A non-empty query needs
            // listView set, since it is read here.
            int position = listView.getFirstVisiblePosition() + 1;
            if (listView != null){
                LogListAdapter adapter = (LogListAdapter)listView.getAdapter();
                adapter.highlight = query;
                adapter.refreshKeepingScroll(0);
                int count = adapter.entries.size();
                // Clamping keeps the start inside 0 to count-1. With an empty list, count is 0 and
                // the start becomes -1, so the loop doesn't run and the not-found message appears.
                if (position < 0)
                    position = 0;
                else if (position >= count)
                    position = count - 1;

                // Each entry is checked once, wrapping to 0. With 10 entries and row 8 first
                // visible, rows 9, then 0 through 8 are tried.
                for (int i = 0; i < count; i++) {
                    LogEntry item = (LogEntry) adapter.getItem(position);
                    if (item != null) {
                        // For fixed-column lines the message starts with the tag added by addLine,
                        // so a query can also match the tag.
                        String text = item.message;
                        if (text != null) {
                            text = text.toLowerCase(Locale.US);
                            if (text.contains(query)) {
                                // The match is placed at the top of the list.
                                listView.setSelectionFromTop(position, 0);
                                return true;
                            }
                        }
                    }
                    position++;
                    if (position >= count)
                        position = 0;
                }
            }
            CommonUtils.showFragmentMessage(this, R.string.text_search_nothing_found);
        }
        return true;
    }

    @Override
    public final boolean onQueryTextChange(String s) {
        // Returning false leaves typing to the search view; the list only changes on submit.
        return false;
    }

    /**
     * The folder saved logs go to.
     */
    public final String getLogDirectory() {
        return DisplayUtils.getLogLocation(getAppContext());
    }

    public final LogEntry addLine(String log) {
        // Null input yields null and adds nothing.
        if (log == null) {
            return null;
        }
        try {
            // logline.message = log contents of a log line
            // logline.code = log level character
            // logline.level = level as an integer
            String text;
            char level;
            String tag;
            // Lines longer than 21 characters whose second character isn't '/' use fixed columns:
            // the level at index 19, a tag from index 6, and the rest from index 21.
            if (log.length() > 21 && log.charAt(1) != '/') {
                // get the level
                int i = log.indexOf("):");
                level = log.charAt(19); // D for example

                // The tag is characters 6 to 17 plus a space, and it prefixes every message of
                // this format.
                tag = log.substring(6, 6 + 12) + " ";
                // Without "):" at index 21 or later, or when i + 3 reaches the end, the tag is
                // followed by everything from 21. Otherwise, with "):" at index 40, the text is
                // the tag, characters 21 to 40 and a CRLF, then everything from 43.
                if (filter.pid == null) {
                    // if not filtering, add tag
                    if (i < 21 || (i + 3) >= log.length())
                        text = tag + log.substring(21);
                    else
                        text = tag + log.substring(21, i + 1) + "\r\n" + log.substring(i + 3);
                }
                else {
                    // With a pid filter, the tag and pid are dropped and only the message after
                    // "): " is kept.
                    if (i != -1)
                        text = tag + log.substring(i + 3);
                    else
                        text =  tag + log.substring(21);
                }
            }
            else if (log.length() > 2 && log.charAt(1) == '/') {
                //-v tag
                level = log.charAt(0);
                // Lines like "D/..." take the level from the first character and drop the first
                // two. A bare two-character "D/" falls to the raw case.
                text =  log.substring(2);
            }
            else {
                // Anything else is kept whole with level 'U'.
                text =  log;
                level = 'U';
            }

            LogEntry logline = new LogEntry();
            // E and F both map to error 4 with code 'E', and U becomes 5, above error. Any other
            // character, 'V' included, becomes verbose 0 with code 'V'.
            switch (level) {
                case 'E':
                case 'F':
                    logline.level = 4;
                    logline.code = 'E';
                    break;
                case 'W':
                    logline.level = 3;
                    logline.code = level;
                    break;
                case 'I':
                    logline.level = 2;
                    logline.code = level;
                    break;
                case 'D':
                    logline.level = 1;
                    logline.code = level;
                    break;
                case 'U':
                    logline.level = 5;
                    logline.code = 'U';
                	break;
                default:
                    logline.level = 0;
                    logline.code = 'V';
                    break;
            }
            logline.message = text;
            // Only the fragment's list is appended here, and the entry is also returned to the
            // caller.
            entries.add(logline);
            return logline;
        } catch (Exception e) {
            // Any parsing exception, such as a substring past the end, drops the line after
            // logging it, and null is returned.
            Log.e("3c.log_reader", "Failed to add log " + log, e);
        }
        return null;
    }

}
