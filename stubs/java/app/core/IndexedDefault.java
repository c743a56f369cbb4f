// Stand-in for a library default instance that Defaults holds with an index.
package app.core;

public final class IndexedDefault {
    public final int index;

    public IndexedDefault(int index) {
        this.index = index;
    }
}
