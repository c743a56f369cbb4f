package app.core;

import java.util.Comparator;

/**
 * The order of a sorted list's items.
 */
public abstract class ItemComparator implements Comparator {
}
