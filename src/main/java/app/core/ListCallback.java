package app.core;

/**
 * Hears when an item of a list changes, with the position it now holds.
 */
public interface ListCallback {
    void onItemChanged(ListItem item, int position, boolean selected);
}
