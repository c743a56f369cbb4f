package app.core;

/**
 * The places a FileChooserDialog offers to jump to: storage volumes and the app's data folder.
 */
public final class ChooserHolder {
    public final String[] items;

    public ChooserHolder(String[] items) {
        this.items = items;
    }
}
