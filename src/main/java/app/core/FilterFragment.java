/*
 * Fragment base that keeps a shared text filter and a per-fragment app filter for a screen. The
 * static screenFilters map and filterText are shared by every instance: onShown loads the filter
 * for a FilterHost activity, and onClose clears it. The visible and pendingShow flags defer a show
 * until a container and an activity both exist, and onResume replays the deferred show. The menu
 * item cycles filterType, which is persisted per fragment tag and restored in onCreate. onDestroy
 * cancels or reports the tasks recorded in pendingTasks.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import ccc71.lr.R;

import java.util.HashMap;
import java.util.Set;

import lib3c.lib3c_root;

public class FilterFragment extends Fragment implements SearchView.OnCloseListener, SearchView.OnQueryTextListener, SearchView.OnSuggestionListener, HelpUrlProvider {
    /**
     * Keyed by screen id; only "ui.logreader" is read or written here, and a null value marks a
     * cleared filter.
     */
    public static final HashMap screenFilters = new HashMap<>();
    /**
     * Static, so one filter text is shared by every instance and screen.
     */
    public @Nullable static String filterText = null;
    public ViewGroup container;
    public Context appContext;
    /**
     * Set when onShown runs before a container or an activity exists; onResume then calls onShown
     * again.
     */
    public boolean pendingShow = false;
    public boolean visible = false;
    /**
     * Filter text last seen by onShown; onClose resets it to null.
     */
    public @Nullable String lastFilter = null;
    /**
     * Its ordinal is persisted under "appFilter_" plus the fragment tag and read back in onCreate.
     */
    public AppFilter filterType = AppFilter.All;

    /**
     * Looks up the application context from the attached activity first, then falls back to
     * lib3c_root. onAttach also fills this cache directly.
     */
    public final Context getAppContext() {
        if (appContext == null) {
            appContext = getActivity();
            if (appContext != null) {
                appContext = appContext.getApplicationContext();
            }
        }
        if (appContext == null) {
            appContext = lib3c_root.getAppContext();
        }
        return appContext;
    }

    /**
     * Only a live activity is asked to rebuild its options menu; a detached or finishing fragment
     * does nothing.
     */
    public final void invalidateMenu() {
        final Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.invalidateOptionsMenu();
        }
    }

    /**
     * Overrides must call super so that visible is cleared, which makes onContextItemSelected
     * ignore items.
     */
    @CallSuper
    public void onHidden() {
        visible = false;
        Log.d("app.ui", this.getClass().getSimpleName() + ".onHidden()");
    }

    /**
     * The hosting activity's help URL wins when it provides one; otherwise the built-in default is
     * returned.
     */
    @Override
    public final String getHelpUrl() {
        Activity activity = getActivity();
        String url = "https://support.example/android/?q=node/456";
        if (activity instanceof HelpUrlProvider) {
            url = ((HelpUrlProvider) activity).getHelpUrl();
        }
        return url;
    }

    // Called by onContextItemSelected only while this fragment is visible
    public boolean handleContextItem(MenuItem item) {
        // By default this falls back to Fragment handling. Subclasses override this method because
        // onContextItemSelected is final.
        return super.onContextItemSelected(item);
    }

    /**
     * Marks the fragment visible only when both a container and an activity exist; otherwise it
     * only sets pendingShow. In both cases the filter below is still reloaded.
     */
    public void onShown() {
        Log.v("app.ui", this.getClass().getSimpleName() + ".onShown() - " + visible + " - " + pendingShow + " - " + container + " - " + getActivity());
        if (container == null || getActivity() == null) {
            pendingShow = true;
        } else {
            visible = true;
            pendingShow = false;
        }

        // Find the right screen
        Activity activity = getActivity();
        // Only FilterHost activities load the saved screen filter; other activities keep the
        // current static filterText.
        if (activity instanceof FilterHost) {
            // Set filter, if any
            filterText = (String) screenFilters.get("ui.logreader");
            Log.v("app.ui", "Retrieved filter information " + filterText + " from screen id ui.logreader");
        }

        // If filter changed, remember it
        if (lastFilter != (filterText)) {
            Log.v("app.ui", "Text filter changed, updating view with " + filterText);
            lastFilter = filterText;
        }
    }

    /**
     * Inflates the layout without attaching it and keeps it as this.container, the view that
     * onCreateView returns. The activity's inflater replaces the passed one when an activity is
     * attached.
     */
    public final void inflateView(ViewGroup container, LayoutInflater inflater, int layout) {
        Log.v("app.ui", this.getClass().getSimpleName() + ".setView()");
        Activity activity = getActivity();
        if (activity != null) {
            inflater = activity.getLayoutInflater();
        }

        this.container = (ViewGroup) inflater.inflate(layout, container, false);
        Context context = getAppContext();
        float fontSize = UiSettings.getFontSize();
        // A BaseViewFragment gets 80% of the base font size (15 becomes 12). The second size is
        // always 70% of the base (15 becomes 10.5).
        UiUtils.themeViewGroup(context, this.container, this instanceof BaseViewFragment ? fontSize * 0.8f : fontSize, fontSize * 0.7f);

        if (UiSettings.isIconThemeBright()) {
            getAppContext();
        }
        // A fragment that was visible becomes pending again, so onResume calls onShown against
        // the new container.
        if (visible) {
            pendingShow = true;
            visible = false;
        }
        invalidateMenu();
    }

    @Override
    @CallSuper
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Caches the application context at attach time, so getAppContext needs no lookup later.
        appContext = context.getApplicationContext();
    }

    @Override
    // SearchView.OnCloseListener
    public final boolean onClose() {
        Log.v("app.ui", "Search/filter onClose()");
        // Clears only when a filter is set, so closing an empty search leaves the saved screen
        // filter untouched.
        if (filterText != null) {
            filterText = null;
            lastFilter = null;

            // Clear the saved text filter of the screen, if any is defined
            Activity activity = getActivity();
            if (activity instanceof FilterHost) {
                Log.v("app.ui", "Clearing filter information from screen id ui.logreader");
                // Stores null instead of removing the key; onShown reads either one as null.
                screenFilters.put("ui.logreader", null);
            }
        }
        // Returning false lets SearchView carry out its default close behaviour.
        return false;
    }

    @Override
    public final boolean onContextItemSelected(@NonNull MenuItem item) {
        Log.v("app.ui", this.getClass().getSimpleName() + ".onContextItemSelected()");
        // A hidden fragment returns false, so the event is not consumed and other fragments can
        // handle it.
        if (!visible) {
            return false;
        }
        Log.d("app.ui", this.getClass().getSimpleName() + ".onContextItemSelected() - visible, calling onMenuItemSelected");
        return handleContextItem(item);
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restore the app filter preference
        AppFilter[] values = AppFilter.values();
        String key = "appFilter_" + getTag();
        int index = UiSettings.getPrefs().getInt(key, 0);
        // The stored ordinal indexes AppFilter.values(); index 0 is used when no preference has
        // been saved.
        filterType = values[index];

        // Required for this fragment to receive options menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    @CallSuper
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the view built by inflateView, which stays null until inflateView has run.
        return this.container;
    }

    /**
     * Keys are tasks to release in onDestroy; the value stored with a task is the Throwable logged
     * if that task is reported as leaked.
     */
    public final HashMap pendingTasks = new HashMap<>();

    @Override
    @CallSuper
    public final void onDestroy() {
        // Release pending tasks
        HashMap tasks = new HashMap(pendingTasks);
        pendingTasks.clear();
        if (tasks.size() != 0) {
            for (AsyncTask task : (Set<AsyncTask>) tasks.keySet()) {
                if (task != null) {
                    // A task in state 3 is only logged as leaked, together with its stored
                    // Throwable. Every other task is cancelled without interrupting a thread that
                    // is already running it.
                    if (task.state != 3) {
                        try {
                            task.futureTask.cancel(false);
                        } catch (Exception e) {
                            Log.e("app.ui", "Cannot cancel task", e);
                        }
                    } else {
                        Log.w("app.ui", "Leaked task " + task, (Throwable) tasks.get(task));
                    }
                }
            }
        }

        // super.onDestroy runs only while an activity is attached, and any exception it throws is
        // swallowed.
        if (getActivity() != null) {
            try {
                super.onDestroy();
            } catch (Exception ex) {
                // ignored
            }
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    @CallSuper
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_filter_app) {
            // Cycle to the next app filter
            switch (filterType.ordinal()) {
                case 0:
                    filterType = AppFilter.User;
                    break;
                case 1:
                    filterType = AppFilter.System;
                    break;
                case 2:
                    filterType = AppFilter.All;
                    break;
            }

            // Save the preference
            String key = "appFilter_" + getTag();
            // Saved under the same key that onCreate reads, so the choice persists beyond this
            // fragment instance.
            UiSettings.saveUiPref(filterType.ordinal(), key);

            Log.w("app.ui", "New app filter " + key + ": " + filterType);

            invalidateMenu();


            return true;
        }
        // Items other than the app filter go to Fragment's default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    // SearchView.OnQueryTextListener
    public boolean onQueryTextChange(String newText) {
        Log.w("app.ui", "New filter: " + newText + " / " + filterText);
        // Returning false leaves text changes to SearchView's default handling.
        return false;
    }

    @Override
    // SearchView.OnQueryTextListener
    public boolean onQueryTextSubmit(String query) {
        // Returning true marks the submit as handled, so SearchView takes no default action.
        return true;
    }

    @Override
    @CallSuper
    public final void onResume() {
        // Check pending dialogs first
        if (UiUtils.showPendingDialogs(getActivity())) {
            super.onResume();
            return;
        }

        // Show the fragment
        Fragment parentFragment = getParentFragment();
        // A fragment nested in a hidden FilterFragment stays hidden.
        if (parentFragment instanceof FilterFragment && !((FilterFragment) parentFragment).visible) {
            super.onResume();
            return;
        }
        // Replays a show that was deferred in onShown.
        if (!visible && pendingShow) {
            onShown();
        }
        super.onResume();
    }

    @Override
    @CallSuper
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        // filterText is static, but it is also saved per instance and restored in
        // onViewStateRestored.
        super.onSaveInstanceState(outState);
        outState.putString("filterText", filterText);
        outState.putInt("filterType", filterType.ordinal());
    }

    @Override
    // SearchView.OnSuggestionListener
    public final boolean onSuggestionClick(int position) {
        throw null;
    }

    @Override
    // SearchView.OnSuggestionListener
    public final boolean onSuggestionSelect(int position) {
        throw null;
    }

    @Override
    @CallSuper
    public final void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            filterText = savedInstanceState.getString("filterText");
            // Restores filterType by ordinal, matching what onSaveInstanceState wrote.
            filterType = AppFilter.values()[savedInstanceState.getInt("filterType")];
        }
    }

}
