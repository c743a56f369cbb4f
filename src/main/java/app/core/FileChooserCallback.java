package app.core;

/**
 * Receives the file or folder picked in a FileChooserDialog.
 */
public interface FileChooserCallback {
    void onFileSelected(VirtualFile selected);
}
