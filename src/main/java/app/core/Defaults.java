/*
 * Holds two shared defaults, created once when the class loads; the indexed one is built with 0.
 */
package app.core;

public abstract class Defaults {
    public static final PlainDefault defaultPlain = new PlainDefault();
    public static final IndexedDefault defaultIndexed = new IndexedDefault(0);
}
