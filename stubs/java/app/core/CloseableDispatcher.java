// Stand-in for java.io.Closeable as kotlinx.coroutines' executor dispatchers implement it.
package app.core;

public interface CloseableDispatcher {
    void close();
}
