// Stand-in for kotlinx.coroutines' NonDisposableHandle: the handle returned when nothing was registered.
package app.core;

public final class NoOpHandle {
    public static final NoOpHandle INSTANCE = new NoOpHandle();
}
