/*
 * Single-method predicate: test reports whether the given item passes.
 */
package app.core;

public interface ItemFilter {
   boolean test(Object item);
}
