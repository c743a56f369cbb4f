/*
 * Lets the user browse the translation table for the current locale, search it and send the
 * translations. onCreate sets the title from the configured locale and hands the activity to an
 * AsyncJob. The options menu builds the search view, and its submit drives a wrapping text search
 * over the adapter of the translation_table list. The adapter's keys, originals and values arrays
 * are reached through its order array. Sending from the menu and the job started in onStop both
 * read keys and values from that adapter.
 */
package lib3c.ui.settings.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import app.core.AsyncJob;
import app.core.BackgroundJob;
import app.core.CommonUtils;
import app.core.SearchViewHelper;
import app.core.SendTranslationTask;
import app.core.StateHolder;
import app.core.TranslationAdapter;

import ccc71.lr.R;

import java.util.Locale;

import lib3c.ui.widgets.lib3c_search_view;

/**
 * Shows the translation table, with search and sending of the translations
 */
public class lib3c_translate
		extends StateHolder
		implements SearchView.OnQueryTextListener
{
	/**
	 * Created in onCreateOptionsMenu, so it stays null until the menu exists; onDestroy checks for
	 * that before releasing it.
	 */
	public lib3c_search_view	searchView;
	public Locale				locale;
	/**
	 * Set together with searchView; onQueryTextSubmit collapses it after every submit, so
	 * submitting relies on the menu having been built.
	 */
	public MenuItem searchMenuItem;

	@Override
	public final String getHelpUrl() {
		return "https://apphelp.example/android/?q=node/2529";
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.at_translate);

		// Captured once here; the search lowercases keys and translations with this
		// locale, but lowercases originals with Locale.US.
		locale = getResources().getConfiguration().locale;
		setTitle(getString(R.string.translation) + " - " + locale.getDisplayLanguage());
		// The title is set before the job starts, and the activity is passed as the single element
		// of the job's argument array.
		new AsyncJob(this).execute(new lib3c_translate[]{this});
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.at_menu_translate, menu);

		searchMenuItem = menu.findItem(R.id.menu_search);
		// Registers this activity as the query listener, so submitted text arrives in
		// onQueryTextSubmit.
		searchView = SearchViewHelper.createSearchView(this, searchMenuItem, this);
		searchView.setSubmitButtonEnabled(true);

		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public final void onDestroy() {
		Log.w("3c.ui", getClass().getSimpleName() + ".onDestroy()");

		super.onDestroy();

		if (searchView != null) {
			searchView.release();
		}
		Log.w("3c.ui", getClass().getSimpleName() + ".onDestroy() finished");
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Sending is reported as consumed even when the list or its adapter is not there yet;
			// every other item goes to the superclass.
			case R.id.menu_send:
				ListView lv = findViewById(R.id.translation_table);
				if (lv != null) {
					TranslationAdapter adapter = (TranslationAdapter) lv.getAdapter();
					if (adapter != null) {
						// The array sent as current has the same length as keys, with every
						// element still null.
						String[] keys = adapter.keys;
						String[] current = new String[keys.length];
						// The activity is passed twice, followed by the adapter's values, its keys
						// and the blank current array.
						new SendTranslationTask(this, this, adapter.values, keys, current).execute();
					}
				}
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onPause() {
		Log.w("3c.ui", getClass().getSimpleName() + ".onPause()");

		super.onPause();

		// A missing table is skipped; otherwise focus is requested on the table as the activity
		// pauses.
		ListView v = findViewById(R.id.translation_table);
		if (v != null) {
			v.requestFocus();
		}

		Log.w("3c.ui", getClass().getSimpleName() + ".onPause() finished");
	}

	@Override
	public final boolean onQueryTextChange(String newText) {
		// Returning false leaves typing to the search view's default handling, so searching
		// happens only on submit.
		return false;
	}

	@Override
	public final boolean onQueryTextSubmit(String query) {
		// An empty query becomes null; any other query is lowercased with the device's default
		// locale before matching.
		if (query.length() == 0) {
			query = null;
		}
		else {
			query = query.toLowerCase(Locale.getDefault());
		}
		ListView lv = findViewById(R.id.translation_table);
		if (lv != null) {
			TranslationAdapter adapter = (TranslationAdapter) lv.getAdapter();
			if (adapter != null) {
				// The search starts one row after the top visible row. A found row is scrolled to
				// the top, so submitting the same text again steps to the next match. Example:
				// with row 10 at the top, rows 11 to the end are tried first, then rows 0 to 10.
				int pos = lv.getFirstVisiblePosition() + 1;
				int found = -1;
				Log.v("3c.ui", "Searching for " + query + " starting at " + pos);
				// When the adapter's reference to the activity yields null, no search runs and the
				// not-found toast follows.
				lib3c_translate activity = adapter.activity.get();
				if (activity != null) {
					final String[] translations = adapter.values;
					// Each i is a list row; order maps the row to the index shared by keys,
					// originals and values. The bound is the length of values. In each row the key
					// is checked first, then the original, then the translation, and the first
					// match ends the scan.
					for (int i = pos ; i < translations.length; i++) {
						// Entries of keys are dereferenced without a null check, so they
						// must never be null. Originals and translations may be null.
						if (adapter.keys[adapter.order[i]].toLowerCase(activity.locale).contains(query)) {
							Log.v("3c.ui", "Searching for " + query + " found in translated " + adapter.keys[adapter.order[i]] + " at " + i);
							found = i;
							break;
						} else if (adapter.originals[adapter.order[i]] != null && adapter.originals[adapter.order[i]].toLowerCase(Locale.US).contains(query)) {
							Log.v("3c.ui", "Searching for " + query + " found in original " + adapter.originals[adapter.order[i]] + " at " + i);
							found = i;
							break;
						} else if (translations[adapter.order[i]] != null && translations[adapter.order[i]].toLowerCase(activity.locale).contains(query)) {
							Log.v("3c.ui", "Searching for " + query + " found in translation " + translations[adapter.order[i]] + " at " + i);
							found = i;
							break;
						}
					}
					// Runs only when the first pass found nothing, covering rows 0 to pos minus
					// one, which include the row at the top.
					if (found == -1) {
						// wrap around to the entries before the starting position
						for (int i = 0 ; i < pos; i++) {
							if (adapter.keys[adapter.order[i]].toLowerCase(activity.locale).contains(query)) {
								Log.v("3c.ui", "Searching for " + query + " found in translated " + adapter.keys[adapter.order[i]] + " at " + i);
								found = i;
								break;
							} else if (adapter.originals[adapter.order[i]] != null && adapter.originals[adapter.order[i]].toLowerCase(Locale.US).contains(query)) {
								Log.v("3c.ui", "Searching for " + query + " found in original " + adapter.originals[adapter.order[i]] + " at " + i);
								found = i;
								break;
							} else if (translations[adapter.order[i]] != null && translations[adapter.order[i]].toLowerCase(activity.locale).contains(query)) {
								Log.v("3c.ui", "Searching for " + query + " found in translation " + translations[adapter.order[i]] + " at " + i);
								found = i;
								break;
							}
						}
						if (found == -1) {
							Log.w("3c.ui", "Nothing found!?");
						}
					}
				}
				else {
					Log.w("3c.ui", "Can't search!");
				}

				if (found != -1) {
					Log.d("3c.ui", "Translation search:" + query + " found at " + found);
					lv.setSelection(found);
					// An offset of 0 places the found row at the very top of the list.
					lv.setSelectionFromTop(found, 0);
				} else {
					Log.w("3c.ui", "Translation search:" + query + " not found");
					CommonUtils.showToast(this, R.string.text_search_nothing_found);
				}
			}
		}
		// Collapses after every submit, whether or not a row was found, and even when the table or
		// adapter is missing.
		searchMenuItem.collapseActionView();
		return true;
	}

	@Override
	public final void onStop() {
		Log.w("3c.ui", getClass().getSimpleName() + ".onStop()");

		super.onStop();
		ListView lv = findViewById(R.id.translation_table);
		if (lv != null) {
			TranslationAdapter adapter = (TranslationAdapter) lv.getAdapter();
			if (adapter != null) {
				final String[] keys = adapter.keys;
				if (keys != null) {
					// Keys come first and values second in the job's parameters.
					Object[] params = new Object[]{keys, adapter.values};
					// Runs on every stop, but only once the table has an adapter and its
					// keys array is set.
					new BackgroundJob(4, this, params);
				}
			}
		}

		Log.w("3c.ui", getClass().getSimpleName() + ".onStop() finished");
	}
}
