/*
 * Adds a result code, a millisecond time and a detail string to the name index and value kept by
 * StatusBase; all three are fixed at construction.
 */
package app.core;

/**
 * In-memory entry for status
 */
public final class StatusEntry extends StatusBase
{
    public final String detail;
    public final int code;
    public final long timeMs;

    public StatusEntry(final int nameIndex, final String value,
        final int code, final long timeMs, final String detail) {

        super(nameIndex, value);

        this.code = code;
        this.timeMs = timeMs;
        this.detail = detail;
    }
}
