// Stand-in for the library's opener of ZIP archives in a given charset.
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public final class ZipFactory {

    public static ZipFile open(String path, Charset charset) throws IOException {
        return new ZipFile(path, charset);
    }

    public static ZipInputStream wrap(InputStream stream, Charset charset) {
        return new ZipInputStream(stream, charset);
    }
}
