/*
 * LinkedList kept in comparator order. add inserts each element after the last element not greater
 * than it, scanning back from the tail, while appendLast appends without comparing. sort reorders
 * the current content: with more than 80 elements by a shell sort, otherwise by emptying the list
 * and re-adding each element through add.
 */
package app.core;

import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;

public abstract class SortedLinkedList extends LinkedList {
	public final Comparator comparator;

	public SortedLinkedList(ItemComparator comparator) {
		this.comparator = comparator;
	}

	public final void appendLast(Object obj) {
		super.add(obj);
	}

	@Override
	public final boolean add(Object newObj) {
		int size = super.size();
		// Equal elements go after existing ones; adding 3 to [1, 3, 5] places it between the 3 and
		// the 5.
		while (size > 0) {
			Object currentObj = get(size - 1);
			if (comparator.compare(newObj, currentObj) < 0)
				size--;
			else
				break;
		}
		super.add(size, newObj);
		return true;
	}

	public final synchronized void sort() {
		Object[] elements = toArray();
		if (elements == null) return;
		if (elements.length > 80) {
			int max = elements.length - 1;
			int h = elements.length;

			// shell sort with a shrinking gap
			while (h > 1) {
				// The gap shrinks as (h*5-1)/11 and drops to 1 below 5; for 100 elements the gaps
				// are 45, 20, 9, 4, 1, and the final pass with gap 1 is a plain insertion sort.
				h = h < 5 ? 1 : (h * 5 - 1) / 11;
				for (int i = max-h; i >= 0; i--) {
					final Object v = elements[i];
					int k = i+h;
					for (; k <= max; k += h) {
						Object w = elements[k];
						if (comparator.compare(v,w) <= 0) break;
						elements[k-h] = elements[k];
					}
					elements[k-h] = v;
				}
			}
			// replace the content with the sorted elements
			removeAll(this);
			addAll(Arrays.asList(elements));
		}
		else {
			removeAll(this);
			for (int i = 0; i < elements.length; i++) {
				// Each element goes back in through the ordered add, which sorts the list by
				// insertion.
				add(elements[i]);
			}
		}
	}

}
