/*
 * Contract for one database migration step: a version, a name, and create and upgrade hooks.
 */
package app.core;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseMigration {
	int getVersion();

	String getName();

	void onCreate(SQLiteDatabase db);

	void onUpgrade(SQLiteDatabase db, int oldVersion);
}
