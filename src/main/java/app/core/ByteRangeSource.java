/*
 * Declares a closeable byte source with a known length that can open an InputStream over any
 * offset-to-end range.
 */
package app.core;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public abstract class ByteRangeSource implements Closeable {
    public abstract long length();
    
    public abstract InputStream openRange(long offset, long end) throws IOException;
}
