package app.core;

/**
 * Marks the listeners of a consent information update.
 */
public interface ConsentListener {
}
