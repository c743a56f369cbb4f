package app.core;

import android.net.Uri;

import java.io.InputStream;
import java.io.OutputStream;

public interface VirtualFile {
    boolean canRead();

    boolean copyTo(VirtualFile dest);

    VirtualFile getParentFile();

    boolean renameTo(VirtualFile target);

    String getAbsolutePath();

    String getParentPath();

    boolean isDirectory();

    String getName();

    String getPath();

    void getType();

    FileInfo getMetadata();

    String getMimeType();

    OutputStream openOutputStream();

    InputStream openInputStream();

    boolean isHidden();

    long length();

    VirtualFile[] listFiles();

    VirtualFile getChild();

    boolean setWritable(boolean value);

    Uri getUri();

    boolean exists();

    String getExtension();
}
