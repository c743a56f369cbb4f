package app.core;

/**
 * An archive being gathered: files and folders added to it go in, excluded ones stay out.
 */
public interface ExportTarget {
    void addSource(VirtualFile source);

    void exclude(VirtualFile file);
}
