package app.core;

/**
 * Work that gives a result.
 */
public interface Callable2 {
    Object execute();
}
