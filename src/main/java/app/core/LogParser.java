package app.core;

/**
 * Looks up the files kept for an app.
 */
public class LogParser {

    public LogParser() {
    }
}
