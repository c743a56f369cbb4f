// Stand-in for Play Core's asset-pack storage: packs are folders of the root, versions numbered folders of a pack.
package app.core;

import java.io.File;
import java.util.ArrayList;

public class PackStorage {
    public static final PlayLogger LOG = new PlayLogger("PackStorage");

    public File root;
    public VersionSource versionSource;

    public File getRootDirectory() {
        return root;
    }

    public ArrayList listPackDirectories() {
        ArrayList dirs = new ArrayList();
        File[] children = root.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    dirs.add(child);
                }
            }
        }
        return dirs;
    }

    public String getPackPath(String packName) {
        File dir = new File(root, packName);
        return dir.isDirectory() ? dir.getPath() : null;
    }

    public static void cleanDirectory(File dir) {
    }

    /** The highest number among the names in dir, or -1. */
    public static long latestVersion(File dir, boolean flag) {
        long latest = -1;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                try {
                    latest = Math.max(latest, Long.parseLong(child.getName()));
                } catch (NumberFormatException e) {
                    // not a version
                }
            }
        }
        return latest;
    }

    public interface VersionSource {
        long current();
    }
}
