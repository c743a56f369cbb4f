package app.core;

/**
 * Looks up the files kept for an app.
 */
public class LogParser {

    public LogParser() {
    }

    /** Library role: the read-only section map that SplitTaskHandler.toUnmodifiable fills. */
    public java.util.Map map;

    /** Library role: a parser whose map is set by its maker. */
    public LogParser(int kind) {
    }

    /** Library role: the zip scanner's callback to a zip processor (a NativeProcessHolder). */
    public LogParser(ZipProcessor processor) {
    }

    /** Library role: the details of a SplitErrorReporter report. */
    public LogParser(SplitErrorReporter reporter) {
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
