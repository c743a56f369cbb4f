/*
 * Implements SharedPreferences on one SQLite table in settings.db. The constructor creates the
 * table if needed and loads every row with a non-null key and value into the concurrent map
 * values, which every getter reads. Only readValue with reload set goes back to the database.
 * Changes are made through the SettingsEditor that edit() returns.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All the app's preferences in one SQLite table, shared_prefs(key, value), every value kept as a
 * string; values caches the rows.
 */
public final class SingleFilePreferences implements SharedPreferences {
    public final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();
    public final SQLiteDatabase database;

    public SingleFilePreferences(Context context) {
        // db is assigned before the table is created, so database stays null only when opening the
        // file fails; values is then empty and every getter returns its default.
        SQLiteDatabase db = null;
        try {
            db = context.openOrCreateDatabase("settings.db", Context.MODE_PRIVATE, null);
            db.execSQL("CREATE TABLE IF NOT EXISTS shared_prefs (key TEXT PRIMARY KEY, value TEXT)");
            try (Cursor c = db.query("shared_prefs", new String[]{"key", "value"}, null, null, null, null, null)) {
                while (c.moveToNext()) {
                    // Rows with a null key or value are skipped because ConcurrentHashMap.put
                    // throws on null keys and values.
                    if (c.getString(0) != null && c.getString(1) != null) {
                        values.put(c.getString(0), c.getString(1));
                    }
                }
            }
        } catch (Exception e) {
            Log.e("3c.settings", "Cannot open the settings database", e);
        }
        database = db;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * The stored string, or def; with reload the row is read again from the database first.
     */
    public String readValue(String key, String def, boolean reload) {
        // A reload refreshes the cached value from its row, and removes the key when the row is
        // gone or holds null, so a stale cached value does not survive.
        if (reload && database != null) {
            try (Cursor c = database.query("shared_prefs", new String[]{"value"}, "key = ?", new String[]{key}, null, null, null)) {
                if (c.moveToFirst() && c.getString(0) != null) {
                    values.put(key, c.getString(0));
                } else {
                    values.remove(key);
                }
            }
        }
        String value = values.get(key);
        return value != null ? value : def;
    }

    @Override
    public Map<String, ?> getAll() {
        // A copy, so the caller cannot change the cache through the returned map.
        return new HashMap<>(values);
    }

    @Override
    public String getString(String key, String def) {
        return readValue(key, def, false);
    }

    /**
     * String sets are never stored (see SettingsEditor.putStringSet).
     */
    @Override
    public Set<String> getStringSet(String key, Set<String> def) {
        return def;
    }

    @Override
    public int getInt(String key, int def) {
        // A missing key gives parseInt(null), which throws like a non-numeric string does, so both
        // return def; "12" gives 12.
        try {
            return Integer.parseInt(values.get(key));
        } catch (Exception e) {
            return def;
        }
    }

    @Override
    public long getLong(String key, long def) {
        try {
            return Long.parseLong(values.get(key));
        } catch (Exception e) {
            return def;
        }
    }

    @Override
    public float getFloat(String key, float def) {
        // Float.parseFloat(null) throws NullPointerException rather than NumberFormatException;
        // catching Exception covers both.
        try {
            return Float.parseFloat(values.get(key));
        } catch (Exception e) {
            return def;
        }
    }

    @Override
    public boolean getBoolean(String key, boolean def) {
        // Only a missing key gives def; a stored string other than "true" in any case, such as
        // "1", reads as false.
        String value = values.get(key);
        return value != null ? Boolean.parseBoolean(value) : def;
    }

    @Override
    public boolean contains(String key) {
        return values.containsKey(key);
    }

    @Override
    public SettingsEditor edit() {
        return new SettingsEditor(this);
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
    }
}
