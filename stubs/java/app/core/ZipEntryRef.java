// Stand-in for the library's ZIP entry as an EntryRef.
package app.core;

import java.util.zip.ZipEntry;

public class ZipEntryRef extends ZipEntry implements EntryRef {

    public ZipEntryRef(ZipEntry entry) {
        super(entry);
    }
}
