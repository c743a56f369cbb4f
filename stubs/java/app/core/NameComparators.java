// Stand-in for the library's name comparators: the default order is that of the names' natural order.
package app.core;

import java.util.Comparator;

public final class NameComparators {
    public static final Comparator defaultOrder = Comparator.naturalOrder();
}
