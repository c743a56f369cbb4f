package app.core;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import lib3c.lib3c_root;

/**
 * What LocalFile and SafDocument share: the cached path, size and type, and the default bodies of
 * the VirtualFile methods that need nothing but names and the other methods. Type codes: 0 not
 * read yet, 1 other, 2 directory, 3 file, 4 block, 5 character device, 6 pipe, 7 socket.
 */
public abstract class FileBase implements VirtualFile {
    /**
     * Path with links resolved, or null until known.
     */
    public String canonicalPath;
    public String absolutePath;
    public String cachedPath;
    /**
     * Length in bytes, -1 until read.
     */
    public long size = -1L;
    public int type;

    /**
     * Whether the backing object (file or document) is there to work on, without I/O.
     */
    public boolean isAvailable() {
        return exists();
    }

    /**
     * Whether the file system itself says the file is there.
     */
    public boolean physicallyExists() {
        return exists();
    }

    public boolean canList() {
        return isDirectory();
    }

    @Override
    public String getPath() {
        return getAbsolutePath();
    }

    /**
     * The absolute path, worked out once and then kept.
     */
    public abstract String getCachedAbsolutePath();

    public String getCanonicalPath() {
        if (canonicalPath == null) {
            canonicalPath = getAbsolutePath();
        }
        return canonicalPath;
    }

    /**
     * The path inside its storage provider; plain files have none but their path.
     */
    public String getDocumentPath() {
        return getPath();
    }

    @Override
    public VirtualFile getCanonicalFile() {
        return this;
    }

    /**
     * True when the path leads somewhere else, as a symbolic link does.
     */
    public boolean isLink() {
        return !getCanonicalPath().equals(getPath());
    }

    @Override
    public String getParentPath() {
        VirtualFile parent = getParent();
        return parent != null ? parent.getPath() : null;
    }

    @Override
    public boolean isDirectory() {
        if (type == 0) {
            readType();
        }
        return type == 2;
    }

    /**
     * Reads the type again, links followed, and tells whether it is a directory.
     */
    public boolean isDirectoryTarget() {
        readType();
        return type == 2;
    }

    @Override
    public boolean isHidden() {
        String name = getName();
        return name != null && name.startsWith(".");
    }

    @Override
    public boolean canRead() {
        return physicallyExists();
    }

    public boolean canWrite() {
        return new File(getPath()).canWrite();
    }

    @Override
    public boolean setWritable(boolean value) {
        return new File(getPath()).setWritable(value, false);
    }

    /**
     * Creates the directory and its parents, without root.
     */
    public boolean mkdirs() {
        return mkdirs(false);
    }

    /**
     * Makes sure the directory is there before files go into it.
     */
    public void prepare() {
        if (!exists()) {
            mkdirs(lib3c_root.rootAccessGranted);
        }
    }

    /**
     * The part of the name after its last dot, or "" when it has none.
     */
    @Override
    public String getExtension() {
        String name = getName();
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        return dot == -1 ? "" : name.substring(dot + 1);
    }

    /**
     * The MIME type the extension stands for, or null when it is unknown.
     */
    public String getOutputMimeType() {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension().toLowerCase(Locale.ROOT));
    }

    @Override
    public String getMimeType() {
        String mime = getOutputMimeType();
        return mime != null ? mime : "application/octet-stream";
    }

    @Override
    public FileInfo getMetadata() {
        return new FileInfo(getName(), getPath(), length(), null, type, 0);
    }

    /**
     * Copies this file, or this directory and all it holds, to dest. Copying a path onto itself
     * does nothing and succeeds.
     */
    @Override
    public boolean copyTo(VirtualFile dest) {
        if (getPath().equals(dest.getPath())) {
            return true;
        }
        if (isDirectory()) {
            if (!dest.exists() && !dest.mkdirs(lib3c_root.rootAccessGranted)) {
                return false;
            }
            VirtualFile[] children = listFiles();
            if (children == null) {
                return false;
            }
            boolean ok = true;
            for (VirtualFile child : children) {
                ok &= child.copyTo(DisplayUtils.getFileIn(dest.getPath(), child.getName()));
            }
            return ok;
        }
        try (InputStream in = openInputStream(); OutputStream out = dest.openOutputStream()) {
            if (in == null || out == null) {
                return false;
            }
            CommonUtils.copyStream(in, out);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
