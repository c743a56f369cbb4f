package app.core;

/**
 * Ties a list to the callback that hears about changes to its items.
 */
public final class ListBinder {
    public final ListCallback callback;

    public ListBinder(ListCallback callback) {
        this.callback = callback;
    }
}
