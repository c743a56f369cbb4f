package app.core;

/**
 * One row of the version history: a version's header (its version and first line), or the list of
 * that version's other changes.
 */
public class VersionItem {
    public boolean header;
    public String version;
    public String text;
}
