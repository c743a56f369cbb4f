// Stand-in for a TAR entry header as AdapterHolder fills it: name, size, modification time and type flag.
package app.core;

public class TarHeader {
    public StringBuffer name;
    public long size;
    public long modTime;
    public byte linkFlag;

    /**
     * Reads a NUL-terminated name from length bytes at offset.
     */
    public static StringBuffer parseName(int offset, byte[] header, int length) {
        StringBuffer result = new StringBuffer(length);
        for (int i = offset; i < offset + length && header[i] != 0; i++) {
            result.append((char) (header[i] & 0xFF));
        }
        return result;
    }
}
