// Stand-in for the transport runtime's record of events dropped from one log source: how many, and why (the
// reason's name is the library's).
package app.core;

public class LogEventDropped {
    public enum Reason {
        INVALID_PAYLOD
    }

    public final String source;
    public final Reason reason;
    public final long count;

    public LogEventDropped(String source, Reason reason, long count) {
        this.source = source;
        this.reason = reason;
        this.count = count;
    }
}
