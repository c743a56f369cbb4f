package app.core;

/**
 * An item of a list that a ListCallback hears about.
 */
public interface ListItem {
}
