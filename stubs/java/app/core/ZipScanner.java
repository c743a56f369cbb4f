// Stand-in for Play Core's scanner of split zip files.
package app.core;

import java.util.HashSet;

public class ZipScanner {
    public void scan(ZipFilter filter, HashSet keys, LogParser parser) {
    }
}
