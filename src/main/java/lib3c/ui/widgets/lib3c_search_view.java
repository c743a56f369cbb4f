/*
 * A SearchView that keeps submitted queries under a preferences key and offers the matching ones
 * as a drop-down while the user types. setHistoryKey must run first: it builds the suggestion
 * adapter and listener and shows the whole history. setOnQueryTextListener wraps the caller's
 * listener so that each submit is stored and each text change filters suggestions by prefix. The
 * history is one newline-joined string, newest first, capped at MAX_HISTORY. release lets go of
 * the last suggestion cursor.
 */
package lib3c.ui.widgets;

import android.content.Context;
import android.database.MatrixCursor;
import android.provider.BaseColumns;

import androidx.appcompat.widget.SearchView;
import androidx.cursoradapter.widget.SimpleCursorAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import app.core.SettingsEditor;
import app.core.UiSettings;

/**
 * A search view that, given a history key, remembers the queries submitted and offers them as
 * suggestions; picking one submits it. The history is kept under the key plus ".history", apart from what the screen
 * itself stores under its key.
 */
public class lib3c_search_view extends SearchView {
    /**
     * addHistory drops the oldest entries beyond this many.
     */
    public static final int MAX_HISTORY = 10;
    /**
     * Null until setHistoryKey runs; addHistory stores nothing while it is null.
     */
    public String historyKey;
    /**
     * Null until setHistoryKey runs, which is why the text-change callback and release check it.
     */
    public SimpleCursorAdapter historyAdapter;

    public lib3c_search_view(Context context) {
        super(context);
    }

    public void setHistoryKey(String key) {
        // For key "search", the history lives under "search.history".
        historyKey = key + ".history";
        historyAdapter = new SimpleCursorAdapter(getContext(), android.R.layout.simple_list_item_1, null,
                new String[]{"query"}, new int[]{android.R.id.text1}, 0);
        setSuggestionsAdapter(historyAdapter);
        setOnSuggestionListener(new OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // getItem returns the adapter's cursor moved to that row; column 1 is "query",
                // column 0 the _id set in showHistory.
                MatrixCursor cursor = (MatrixCursor) historyAdapter.getItem(position);
                // Passing true submits, so a listener set through setOnQueryTextListener stores
                // the query again and moves it to the front.
                setQuery(cursor.getString(1), true);
                return true;
            }
        });
        // The empty prefix matches every stored query, so the full history shows at once.
        showHistory("");
    }

    public ArrayList<String> getHistory() {
        String stored = UiSettings.getPrefs().readValue(historyKey, "", false);
        ArrayList<String> history = new ArrayList<>();
        // Without this check, splitting an empty string would give one empty entry.
        if (stored.length() != 0) {
            history.addAll(Arrays.asList(stored.split("\n")));
        }
        return history;
    }

    /**
     * Puts a submitted query first in the history.
     */
    public void addHistory(String query) {
        // Null or empty queries are never stored.
        if (historyKey == null || query == null || query.length() == 0) {
            return;
        }
        ArrayList<String> history = getHistory();
        // Removing before inserting keeps each query once: resubmitting "b" to [a, b, c] gives [b,
        // a, c].
        history.remove(query);
        history.add(0, query);
        // Trims from the end, the oldest: 11 entries become 10.
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
        SettingsEditor editor = UiSettings.newPrefsEditor();
        // The newline-joined form is what getHistory splits.
        editor.putValue(historyKey, String.join("\n", history));
        UiSettings.commitPrefs(editor);
    }

    public void showHistory(String prefix) {
        MatrixCursor cursor = new MatrixCursor(new String[]{BaseColumns._ID, "query"});
        // Ids count only the matches from 0, since a cursor adapter needs an _id column.
        int id = 0;
        for (String query : getHistory()) {
            // The match is case-sensitive.
            if (query.startsWith(prefix)) {
                cursor.addRow(new Object[]{id++, query});
            }
        }
        // changeCursor closes the previous cursor, so keystrokes don't leave cursors open.
        historyAdapter.changeCursor(cursor);
    }

    @Override
    public void setOnQueryTextListener(final OnQueryTextListener listener) {
        // A null listener stays null, and then nothing is recorded.
        super.setOnQueryTextListener(listener == null ? null : new OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Stored before the caller's listener runs, whatever it returns.
                addHistory(query);
                return listener.onQueryTextSubmit(query);
            }

            @Override
            public boolean onQueryTextChange(String text) {
                if (historyAdapter != null) {
                    showHistory(text);
                }
                return listener.onQueryTextChange(text);
            }
        });
    }

    /**
     * Closes the history cursor.
     */
    public void release() {
        if (historyAdapter != null) {
            // Closes the current cursor and leaves the suggestions empty.
            historyAdapter.changeCursor(null);
        }
    }
}
