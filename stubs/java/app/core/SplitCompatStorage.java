// Stand-in for Play Core's SplitCompat storage: its files, a size policy, deletion and cleanup.
package app.core;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class SplitCompatStorage {
    public File directory;
    public Policy policy;

    public Policy getPolicy() {
        return policy;
    }

    public ArrayList files() {
        ArrayList list = new ArrayList();
        File[] children = directory.listFiles();
        if (children != null) {
            Collections.addAll(list, children);
        }
        return list;
    }

    public void cleanup() {
    }

    /** Size in bytes of file, and with recursive of everything under it. */
    public static int sizeOf(File file, boolean recursive) {
        File[] children = recursive ? file.listFiles() : null;
        if (children == null) {
            return (int) file.length();
        }
        int size = 0;
        for (File child : children) {
            size += sizeOf(child, true);
        }
        return size;
    }

    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public interface Policy {
        int limit();
    }
}
