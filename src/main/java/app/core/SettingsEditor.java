/*
 * Implements SharedPreferences.Editor over a shared_prefs table of key and value strings, with
 * store.values as an in-memory cache of that table. Every put becomes a string passed to putValue.
 * Off the main thread, putValue writes at once through writeWithRetry; on the main thread it only
 * updates the cache and queues the value in pendingWrites. commit drains that queue into the
 * database. pendingWrites is static, so all editors share one queue, and clear and remove act on
 * it too.
 */
package app.core;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class SettingsEditor implements SharedPreferences.Editor {

    /**
     * Queued main-thread writes by key; a later put of the same key replaces the queued value, so
     * only the newest one reaches the database.
     */
    public final static ConcurrentHashMap<String, String> pendingWrites = new ConcurrentHashMap<String, String>();

    public final SingleFilePreferences store;

    public SettingsEditor(SingleFilePreferences store) {
        this.store = store;
    }

    public final void putValue(String key, String value) {
        // Without a database or a key the put is dropped silently, and a null value deletes the
        // key instead.
        if (store.getDatabase() == null || key == null) {
            return;
        } else if (value == null) {
            remove(key);
            return;
        }

        // Check if we have same value
        String current = store.values.get(key);
        if (current == value || (current != null && current.equals(value))) {
            return;
        }

        // A null main looper counts as a background thread, so the value is written synchronously
        // in that case.
        if (Looper.getMainLooper() == null || Looper.getMainLooper().getThread() != Thread.currentThread()) {
            writeWithRetry(5, key, value);
        } else {
            pendingWrites.put(key, value);
            store.values.put(key, value);
        }
    }

    @Override
    public final void apply() {
        // On the main thread the editor is handed to a BackgroundTask instead of committing there;
        // on any other thread commit runs on the caller.
        if (Looper.getMainLooper() != null && Looper.getMainLooper().getThread() == Thread.currentThread()) {
            new BackgroundTask(this).execute();
        } else {
            commit();
        }
    }

    /**
     * Known keys try update and then insert; new keys try replace and then update. The cache is
     * updated only after a write succeeds, and not while a newer value for the key is queued. On an
     * exception it retries every 100 ms, so retries of 5 allows up to 6 attempts; it returns whether
     * the value was written.
     */
    public final boolean writeWithRetry(int retries, String key, String value) {
        boolean success = false;

        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        try {
            int nb = 0;
            // A cached key is assumed to have a row, so update comes first; if update changes 0
            // rows, insert creates the row.
            if (store.values.containsKey(key)) {
                nb = store.getDatabase().update("shared_prefs", values, "key = ?", new String[]{key});
                if (nb == 0) {
                    nb = ((store.getDatabase().insert("shared_prefs", null, values) != -1) ? 1 : 0);
                } else {
                    success = true;
                }
            } else {
                nb = ((store.getDatabase().replace("shared_prefs", null, values) != -1) ? 1 : 0);
                if (nb == 0) {
                    nb = store.getDatabase().update("shared_prefs", values, "key = ?", new String[]{key});
                } else {
                    success = true;
                }
            }
            // For example, an uncached key whose replace returns -1 falls back to update, and if
            // that also changes 0 rows the write fails and is logged.
            if (nb >= 1) {
                success = true;
            } else {
                Log.e("3c.settings", "Failed to save shared preference " + key + " = " + value);
            }
        } catch (Exception e) {
            if (retries > 0) {
                SystemClock.sleep(100);
                return writeWithRetry(retries - 1, key, value);
            }
            Log.e("3c.settings", "Failed to save shared preference " + key + " = " + value, e);
        }
        // A queued value is already in the cache from putValue, and this check stops an older
        // direct write from replacing it there.
        if (success && !pendingWrites.containsKey(key)) {
            store.values.put(key, value);
        }
        return success;
    }

    @Override
    public final SharedPreferences.Editor clear() {
        // Without a database nothing is cleared, not even the cache or the queue.
        if (store.getDatabase() != null) {
            store.getDatabase().delete("shared_prefs", null, null);
            store.values.clear();
            pendingWrites.clear();
        }
        return this;
    }

    @Override
    public final boolean commit() {
        // Returns true when nothing is queued, and false when any write fails or there is no
        // database; values taken from the queue are not put back in either case.
        boolean b = true;
        // One commit at a time, so that queued writes of a key reach the database and the cache in
        // the order they were queued
        synchronized (pendingWrites) {
            // Get a local cache that we can work with and drop from pending only the values copied, so
            // that a value queued meanwhile stays for the next commit
            HashMap<String, String> toWrite = new HashMap<String, String>(pendingWrites);
            for (String key : toWrite.keySet()) pendingWrites.remove(key, toWrite.get(key));
            if (toWrite.size() != 0) {
                if (store.getDatabase() != null) {
                    for (String key : toWrite.keySet()) {
                        if (!writeWithRetry(5, key, toWrite.get(key))) b = false;
                    }
                    toWrite.clear();
                } else {
                    Log.e("3c.settings", "Could not commit " + toWrite.size() + " shared preferences");
                    b = false;
                }
            }
        }
        return b;
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Each typed put stores the text from String.valueOf, so putInt(k, 42) stores "42" and
     * putBoolean(k, true) stores "true".
     */
    @Override
    public final SharedPreferences.Editor putBoolean(String key, boolean value) {
        this.putValue(key, String.valueOf(value));
        return this;
    }

    @Override
    public final SharedPreferences.Editor putFloat(String key, float value) {
        this.putValue(key, String.valueOf(value));
        return this;
    }

    @Override
    public final SharedPreferences.Editor putInt(String key, int value) {
        this.putValue(key, String.valueOf(value));
        return this;
    }

    @Override
    public final SharedPreferences.Editor putLong(String key, long value) {
        this.putValue(key, String.valueOf(value));
        return this;
    }

    @Override
    public final SharedPreferences.Editor putString(String key, String value) {
        this.putValue(key, value);
        return this;
    }

    @Override
    public final SharedPreferences.Editor putStringSet(String key, Set set) {
        // String sets are not stored: the set is ignored and the editor is returned unchanged.
        return this;
    }

    @Override
    public final SharedPreferences.Editor remove(String key) {
        // The row, the cached value and any queued value are all dropped, so a put queued before
        // remove never reaches the database.
        if (store.getDatabase() != null) {
            int nb = store.getDatabase().delete("shared_prefs", "key = ?", new String[]{key});
            if (nb >= 1) {
                Log.v("3c.settings", "Removed key " + key);
            }
            store.values.remove(key);
            pendingWrites.remove(key);
        }
        return this;
    }
}
