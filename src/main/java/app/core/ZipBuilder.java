package app.core;

import java.io.OutputStream;
import java.util.ArrayList;

/**
 * What goes into one ZIP archive and where it is written; CommonUtils.createZipArchive writes it.
 * Each source goes in under its own name, with its folders below it, minus the excluded paths.
 * The archive goes to outputStream when set, else to targetFile, else to targetDocument.
 */
public final class ZipBuilder implements ExportTarget {
    public ArrayList<VirtualFile> sources = new ArrayList<>();
    public ArrayList<VirtualFile> excluded = new ArrayList<>();
    public VirtualFile targetFile;
    public SafDocument targetDocument;
    public OutputStream outputStream;
    public boolean cancelled;
    public boolean failed;
    public boolean finished;

    public ZipBuilder() {
    }

    public ZipBuilder(VirtualFile target) {
        this.targetFile = target;
    }

    @Override
    public void addSource(VirtualFile source) {
        sources.add(source);
    }

    @Override
    public void exclude(VirtualFile file) {
        excluded.add(file);
    }

    public boolean isExcluded(VirtualFile file) {
        String path = file.getPath();
        for (VirtualFile e : excluded) {
            if (path.equals(e.getPath()) || path.startsWith(e.getPath() + "/")) {
                return true;
            }
        }
        return false;
    }
}
