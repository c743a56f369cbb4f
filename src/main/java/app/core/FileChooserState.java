package app.core;

import java.util.ArrayList;

/**
 * What a FileChooserDialog shows: the entries of the current folder, in list order (a null entry
 * stands for the parent folder), and the places it offers.
 */
public final class FileChooserState {
    public final ArrayList<VirtualFile> files = new ArrayList<>();
    public ChooserHolder entries;
}
