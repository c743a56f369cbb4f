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
}
