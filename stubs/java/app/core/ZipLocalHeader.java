// Stand-in for Play Core's parsed zip local header.
package app.core;

public class ZipLocalHeader {
    public final String name;
    public final long compressedSize;
    public final int method;
    public final boolean pending;
    public final boolean invalid;
    public final byte[] header;

    public ZipLocalHeader(String name, long compressedSize, int method, boolean pending, boolean invalid, byte[] header) {
        this.name = name;
        this.compressedSize = compressedSize;
        this.method = method;
        this.pending = pending;
        this.invalid = invalid;
        this.header = header;
    }
}
