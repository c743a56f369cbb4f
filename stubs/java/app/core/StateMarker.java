// Stand-in for kotlinx.coroutines' NotCompleted job-state marker; it has no members.
package app.core;

public interface StateMarker {
}
