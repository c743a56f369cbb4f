// Stand-in for the transport runtime's event table: its database, inserts and id lists.
package app.core;

import android.database.sqlite.SQLiteDatabase;

public class EventDao {
    public SQLiteDatabase database;

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public void insert(LogEventDropped record) {
        throw new UnsupportedOperationException("No event store in this app");
    }

    /** "(a, b, c)" of the given ids. */
    public static String toIdList(Iterable ids) {
        StringBuilder sb = new StringBuilder("(");
        for (Object id : ids) {
            if (sb.length() > 1) {
                sb.append(", ");
            }
            sb.append(id);
        }
        return sb.append(')').toString();
    }
}
