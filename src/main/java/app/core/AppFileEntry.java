/*
 * Entry type that passes its context and migration content unchanged to EntryBase.
 */
package app.core;

import android.content.Context;

public final class AppFileEntry extends EntryBase
{
    public AppFileEntry(Context context, DatabaseMigration content)
    {
        super(context, content);
    }
}
