// Stand-in for a library entry bound to a context and a DatabaseMigration.
package app.core;

import android.content.Context;

public class EntryBase {
    public final Context context;
    public final DatabaseMigration content;

    public EntryBase(Context context, DatabaseMigration content) {
        this.context = context;
        this.content = content;
    }
}
