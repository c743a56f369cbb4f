package app.core;

import android.net.Uri;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * A file or folder, on the file system (LocalFile) or behind the storage access framework
 * (SafDocument).
 */
public interface VirtualFile {
    boolean canRead();

    boolean copyTo(VirtualFile dest);

    VirtualFile getParent();

    boolean renameTo(VirtualFile target);

    String getAbsolutePath();

    String getParentPath();

    boolean isDirectory();

    String getName();

    String getPath();

    /**
     * Reads the type into the file's cache (see FileBase).
     */
    void readType();

    FileInfo getMetadata();

    String getMimeType();

    OutputStream openOutputStream();

    InputStream openInputStream();

    boolean isHidden();

    long length();

    VirtualFile[] listFiles();

    /**
     * The file this path leads to, links followed.
     */
    VirtualFile getCanonicalFile();

    boolean setWritable(boolean value);

    Uri getUri();

    boolean exists();

    boolean mkdirs(boolean root);

    boolean delete();

    String getExtension();
}
