package app.core;

/**
 * Where a process list's usage-stats query starts: the time, in ms since the epoch.
 */
public final class UsageQueryState {
    public long startTime;
}
