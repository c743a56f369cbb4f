package app.core;

/**
 * One shown log line: its level (0 verbose, 1 debug, 2 info, 3 warning, 4 error, 5 unknown), the
 * level's letter and the text.
 */
public final class LogEntry {
    public int level;
    public char code;
    public String message;
}
