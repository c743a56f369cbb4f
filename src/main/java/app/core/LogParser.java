package app.core;

/**
 * Looks up the files kept for an app.
 */
public class LogParser {

    public LogParser() {
    }

    /**
     * The backups kept for a package: the entries of its folder in the backup location, or null
     * when there are none.
     */
    public VirtualFile[] listFiles(String packageName) {
        VirtualFile folder = DisplayUtils.getFile(UiSettings.getBackupLocation() + packageName);
        VirtualFile[] files = folder.exists() ? folder.listFiles() : null;
        return files != null && files.length != 0 ? files : null;
    }
}
