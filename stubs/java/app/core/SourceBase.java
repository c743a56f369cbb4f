// Stand-in for the library's interface of an archive used as a source of entries.
package app.core;

import java.io.InputStream;
import java.util.ArrayList;

public interface SourceBase {

    boolean isOpen();

    InputStream openStream(EntryRef entry);

    String getPath();

    EntryRef findEntry(String path);

    void load();

    ArrayList<EntryRef> getEntries();
}
