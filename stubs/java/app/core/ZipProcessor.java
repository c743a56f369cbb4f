// Stand-in for Play Core's callback that processes one zip file of a split.
package app.core;

import java.io.IOException;
import java.util.HashSet;
import java.util.zip.ZipFile;

public interface ZipProcessor {
    void processZip(ZipFile file, HashSet keys) throws IOException;
}
