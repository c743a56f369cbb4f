// Stand-in for Play Core's location of an installed pack: its path and its assets path.
package app.core;

public class PackLocation {
    public final String path;
    public final String assetsPath;

    public PackLocation(String path, String assetsPath) {
        this.path = path;
        this.assetsPath = assetsPath;
    }
}
