// Stand-in for a library cache loader, made with a size.
package app.core;

public class CacheLoader {
    public final int size;

    public CacheLoader(int size) {
        this.size = size;
    }
}
