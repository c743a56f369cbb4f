// Stand-in for a library lock object that UiSettings holds.
package app.core;

public final class LockObject {
}
