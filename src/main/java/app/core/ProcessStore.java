package app.core;

/**
 * What a process list keeps of its processes between refreshes; it keeps nothing yet.
 */
public final class ProcessStore {
}
